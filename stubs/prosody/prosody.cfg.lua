-- Local XMPP server for the chat stand-in (stubs/java/org/jivesoftware), run by
-- stubs/server/localservers/Prosody.java as `prosody -F --config` this file.
-- Data and pid go to $PROSODY_DATA. Plain c2s on 127.0.0.1:5222 only, no TLS, no s2s.
local data = ENV_PROSODY_DATA or "/tmp/prosody-local"
data_path = data
pidfile = data .. "/prosody.pid"
run_as_root = true
log = { info = "*console" }
certificates = data

interfaces = { "127.0.0.1" }
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "disco", "roster", "saslauth", "ping", "register", "posix" }
modules_disabled = { "s2s", "tls" }

authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
-- the REST replacement registers one account after another from 127.0.0.1
registration_throttle_max = 1000
registration_throttle_period = 1

VirtualHost "main.example"

Component "conference.main.example" "muc"
	-- the archive keeps a room's history when it empties (without it only the last message stays)
	modules_enabled = { "muc_mam" }
	muc_log_all_rooms = true
	restrict_room_creation = false
	muc_room_locking = false
	muc_room_default_persistent = true
	muc_room_default_members_only = true
	muc_room_default_public_jids = true
	muc_room_default_history_length = 100
