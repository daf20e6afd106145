package com.garbenor.chat;

import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;

public class RecentChatManager extends ActivationHandler implements EventRunEndListener
{

    private static RecentChatManager instance;

    private RecentChatHandler recentHandler;

    private Map handlers = new HashMap();

    // 最近联系人列表
    private List recentChats = Collections.synchronizedList(new LinkedList());

    // 全部列表
    private Map chatMap = new ConcurrentHashMap();

    // 未读列表
    private Map unreadMap = new ConcurrentHashMap();

    // 全部未读消息
    private int totalUnread = 0;

    // 置顶列表
    private List pinnedIds = Collections.synchronizedList(new LinkedList());

    // the chat on screen: its messages are read as they come
    public volatile String openChatId;

    public static RecentChatManager getInstance()
    {
        return instance;
    }

    protected RecentChatManager()
    {
        instance = this;
        EventManager.getInstance().addListener(CoreActions.RECENT_CHAT_MESSAGE, this, false);
    }

    protected int findInsertIndex(String userId, long updateTime)
    {
        int i = 0;
        int pinIndex = pinnedIds.indexOf(userId);
        if (pinIndex >= 0)
        {
            for (Iterator it = recentChats.iterator(); it.hasNext(); ++i)
            {
                RecentChat entry = (RecentChat) it.next();
                int index = pinnedIds.indexOf(entry.getUserId());
                if (index < 0 || pinIndex < index)
                {
                    return i;
                }
            }

            return i;
        }
        for (Iterator it = recentChats.iterator(); it.hasNext(); ++i)
        {
            RecentChat entry = (RecentChat) it.next();
            if (!pinnedIds.contains(entry.getUserId()) && updateTime >= entry.getUpdateTime())
            {
                break;
            }
        }
        return i;
    }

    @Override
    protected void onDeactivate()
    {
        if (recentHandler != null)
        {
            recentHandler.getLooper().quit();
        }
        recentChats.clear();
        unreadMap.clear();
        chatMap.clear();
        totalUnread = 0;
        pinnedIds.clear();
    }

    public void postChatUpdate(RecentChat chat)
    {
        EventManager.getInstance().sendEventSync(CoreActions.UNREAD_COUNT_CHANGED, chat);
    }

    @Override
    protected void onActivate(AppContext ctx)
    {
        HandlerThread handlerThread = new HandlerThread("processRecentChat");
        handlerThread.start();
        recentHandler = new RecentChatHandler(handlerThread.getLooper());
        EventManager.getInstance().sendEventSync(CoreActions.LOAD_RECENT_CHATS, recentChats);
        for (Iterator iterator = recentChats.iterator(); iterator.hasNext(); ) {
            RecentChat chat = (RecentChat) iterator.next();
            chatMap.put(chat.getUserId(), chat);
            // 统计未读消息
            if (chat.getUnreadCount() > 0) {
                unreadMap.put(chat.getUserId(), chat);
                totalUnread += chat.getUnreadCount();
            }
        }
        List historyRecentChats = loadRecent();
        if (historyRecentChats != null) {
            for (Iterator iterator = historyRecentChats.iterator(); iterator.hasNext(); ) {
                RecentChat chat = (RecentChat) iterator.next();
                if (!(chatMap.containsKey(chat.getUserId())) ) {
                    chatMap.put(chat.getUserId(), chat);
                    recentChats.add(chat);
                    // 统计未读消息
                    if (chat.getUnreadCount() > 0) {
                        unreadMap.put(chat.getUserId(), chat);
                        totalUnread += chat.getUnreadCount();
                    }
                }
            }
        }
    }

    protected void onMessage(Object obj)
    {
        if (obj != null) {
            ChatMessageHandler messageHandler = (ChatMessageHandler) handlers.get(obj.getClass().getName());
            if (messageHandler != null) {
                synchronized (messageHandler) {
                    String userId = messageHandler.getKey(obj);
                    if (!(TextUtils.isEmpty(userId))) {
                        long updateTime = messageHandler.getTime(obj);
                        RecentChat chat = get(userId);
                        int insertIndex;
                        if (chat == null) {
                            chat = new RecentChat(userId);
                            insertIndex = findInsertIndex(userId, updateTime);
                            recentChats.add(insertIndex, chat);
                            chatMap.put(userId, chat);
                        } else {
                            recentChats.remove(chat);
                            insertIndex = findInsertIndex(userId, updateTime);
                            recentChats.add(insertIndex, chat);
                        }
                        chat.setUpdateTime(updateTime);
                        // 计算未读数
                        int oldCount = chat.getUnreadCount();
                        messageHandler.bindEntry(chat, obj);
                        if (messageHandler.isUnread(obj) && !userId.equals(openChatId)) {
                            chat.incrementUnread();
                            unreadMap.put(chat.getUserId(), chat);
                            totalUnread += chat.getUnreadCount() - oldCount;
                            postChatUpdate(chat);
                            EventManager.getInstance().sendEventSync(CoreActions.RECENT_CHAT_NOTIFY, chat);
                        }
                        EventManager.getInstance().sendEventSync(CoreActions.RECENT_CHAT_CHANGED, chat);
                        notifyChanged();
                    }
                }
            }
        }
    }

    public void remove(String userId)
    {
        RecentChat chat = (RecentChat) (chatMap.remove(userId));
        if (chat != null)
        {
            recentChats.remove(chat);
            if (chat.getUnreadCount() > 0)
            {
                unreadMap.remove(userId);
                totalUnread -= chat.getUnreadCount();
            }
            EventManager.getInstance().sendEventSync(CoreActions.RECENT_CHAT_DELETED, userId);
            notifyChanged();
            postChatUpdate(null);
            // toast text resource
            ToastUtils.showToast(R.string.delete_success);
        }
    }

    public void registerHandler(String key, ChatMessageHandler handler)
    {
        handlers.put(key, handler);
    }

    public int getUnreadCount(String userId)
    {
        RecentChat chat = (RecentChat) chatMap.get(userId);
        return chat != null ? chat.getUnreadCount() : 0;
    }

    public void clearUnread(RecentChat chat)
    {
        if (chat != null && chat.getUnreadCount() > 0)
        {
            totalUnread -= chat.getUnreadCount();
            chat.setUnreadCount(0);
            unreadMap.remove(chat.getUserId());
            EventManager.getInstance().sendEventSync(CoreActions.RECENT_CHAT_CHANGED, chat);
            EventManager.getInstance().sendEventSync(CoreActions.UNREAD_COUNT_CHANGED, chat);
        }
    }

    public RecentChat get(String key)
    {
        return (RecentChat) chatMap.get(key);
    }

    protected List loadRecent()
    {
        return null;
    }

    public void clearAllChats()
    {
        EventManager.getInstance().sendEventSync(CoreActions.RECENT_CHAT_DELETED, new Object[0]);
        activate(null);
        EventManager.getInstance().sendEventSync(CoreActions.RECENT_CHAT_LIST_CHANGED, Collections.unmodifiableList(recentChats));
        EventManager.getInstance().sendEventSync(CoreActions.UNREAD_COUNT_CHANGED, new Object[0]);
        // toast text resource
        ToastUtils.showToast(R.string.tab_chat_clearrecentchat_success);
    }

    public void notifyChanged()
    {
        EventManager.getInstance().sendEventSync(CoreActions.RECENT_CHAT_LIST_CHANGED, Collections.unmodifiableList(recentChats));
    }

    public List getRecentChats()
    {
        return Collections.unmodifiableList(recentChats);
    }

    public Collection getUnreadChats()
    {
        return Collections.unmodifiableCollection(unreadMap.values());
    }

    public int getTotalUnread()
    {
        System.out.println(totalUnread);
        return totalUnread;
    }

    @Override
    public void onEventRunEnd(EventMessage event)
    {
        if (event.getCode() == CoreActions.RECENT_CHAT_MESSAGE)
        {
            Object message = event.getArg(0);
            Message reMsg = recentHandler.obtainMessage(1, message);
            recentHandler.sendMessage(reMsg);
        }
    }
}
