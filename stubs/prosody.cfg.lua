-- The chat server for the app, on this machine only: users of the domain the app logs in to,
-- a conference service for group rooms, and friend verification (mod_verify.lua beside this
-- file). stubs/prosody.sh starts it from a copy whose @DATA@ is its data folder and @STUBS@ this
-- folder. Accounts are made by in-band registration or prosodyctl.

local data = "@DATA@"

plugin_paths = { "@STUBS@" }

data_path = data
pidfile = data .. "/prosody.pid"
daemonize = false
run_as_root = true
log = { info = data .. "/prosody.log"; error = "*console" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222, 45004 }
http_ports = {}
https_ports = {}

modules_enabled = {
	"roster"; "saslauth"; "disco"; "private"; "vcard_legacy"; "register";
	"offline"; "ping"; "posix"; "verify";
}
modules_disabled = { "s2s"; "tls" }

authentication = "internal_plain"
storage = "internal"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
min_seconds_between_registrations = 0

VirtualHost "fangli.com"

-- The video lessons' chat (FLVideoGroupChatActivity) logs in here with SASL off: legacy (iq:auth) login.
VirtualHost "im.videochat.example"
	modules_enabled = { "legacyauth" }

Component "conference.groupchat.example" "muc"
	restrict_room_creation = false
	muc_room_default_persistent = true
