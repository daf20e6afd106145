-- Stands in for the chat server's friend verification extension: a privacy request carrying
-- <setting key="auth" value="..."/> stores the user's status, and one of type get is answered with
-- the status stored ("0" when none); a roster add of, or a subscription to, a user whose status is
-- "1" (verification needed) is refused with error code 407 unless that user already has the asker
-- in their roster.
local st = require "util.stanza";
local jid_split = require "util.jid".split;
local load_roster = require "core.rostermanager".load_roster;
local status = module:open_store("auth");

module:hook("iq/self/jabber:iq:privacy:query", function(event)
	local origin, stanza = event.origin, event.stanza;
	local setting = stanza.tags[1]:get_child("setting");
	if not setting or setting.attr.key ~= "auth" then return; end
	local reply = st.reply(stanza):tag("query", { xmlns = "jabber:iq:privacy" });
	if stanza.attr.type == "get" then
		local s = status:get(origin.username);
		reply:tag("setting", { key = "auth", value = s and s.value or "0" });
	else
		status:set(origin.username, { value = setting.attr.value });
	end
	origin.send(reply);
	return true;
end);

-- The error for an asker who needs the user's verification, or nil.
local function refusal(origin, stanza, to)
	local node, host = jid_split(to);
	if not node or host ~= module.host or not origin.username then return; end
	local s = status:get(node);
	if not s or s.value ~= "1" or load_roster(node, host)[origin.username .. "@" .. origin.host] then return; end
	local reply = st.error_reply(stanza, "auth", "not-authorized", "verification needed");
	reply:get_child("error").attr.code = "407";
	return reply;
end

module:hook("iq/self/jabber:iq:roster:query", function(event)
	local origin, stanza = event.origin, event.stanza;
	local item = stanza.tags[1]:get_child("item");
	if stanza.attr.type ~= "set" or not item or item.attr.subscription == "remove" or origin.roster[item.attr.jid] then return; end
	local reply = refusal(origin, stanza, item.attr.jid);
	if reply then origin.send(reply); return true; end
end, 10);

module:hook("pre-presence/bare", function(event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.attr.type ~= "subscribe" then return; end
	local reply = refusal(origin, stanza, stanza.attr.to);
	if reply then origin.send(reply); return true; end
end, 10);
