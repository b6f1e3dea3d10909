-- The console's tables; run at every start, creating only what is missing.
CREATE TABLE IF NOT EXISTS user_groups (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255) NOT NULL
);
CREATE TABLE IF NOT EXISTS users (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255) NOT NULL UNIQUE,
  group_id INT NOT NULL REFERENCES user_groups(id)
);
CREATE TABLE IF NOT EXISTS group_permissions (
  group_id INT NOT NULL REFERENCES user_groups(id) ON DELETE CASCADE,
  feature VARCHAR(64) NOT NULL,
  permission VARCHAR(16) NOT NULL,
  PRIMARY KEY (group_id, feature)
);
-- With no group at all, one administrators group with every right and its user admin.
INSERT INTO user_groups (name) SELECT 'Administrators' WHERE NOT EXISTS (SELECT 1 FROM user_groups);
INSERT INTO group_permissions (group_id, feature, permission)
  SELECT g.id, f.feature, 'modify' FROM user_groups g, (VALUES 'menu_managed_systems', 'menu_event_log', 'menu_reports',
    'menu_user_control', 'menu_datacenter_mgmt', 'sys_raid_controller', 'sys_gps_mgmt_apply', 'rem_power_ctrl', 'rem_wol',
    'rem_remote_console', 'rem_ipmi', 'rem_amt', 'rem_dash') f(feature)
  WHERE g.name = 'Administrators' AND NOT EXISTS (SELECT 1 FROM group_permissions);
INSERT INTO users (name, group_id) SELECT 'admin', id FROM user_groups WHERE name = 'Administrators' AND NOT EXISTS (SELECT 1 FROM users);
-- The managed systems, as their agents registered them; statuses are health codes.
CREATE TABLE IF NOT EXISTS managed_systems (
  guid VARCHAR(36) PRIMARY KEY,
  ip_address VARCHAR(45) NOT NULL,
  system_name VARCHAR(255) NOT NULL,
  operating_system VARCHAR(255),
  location VARCHAR(255),
  system_function VARCHAR(255),
  system_type VARCHAR(16) NOT NULL,
  system_status INT NOT NULL,
  subsystem_status INT NOT NULL,
  serverboard_status INT NOT NULL,
  network_status INT NOT NULL,
  storage_status INT NOT NULL,
  software_status INT NOT NULL
);
-- Events of the managed systems; category: 1 platform event traps, 2 hardware, 3 network,
-- 4 storage, 5 performance, 6 asset, 7 server absent, 8 operator, 9 logical disk, 10 power,
-- 12 software; health is a health code.
CREATE TABLE IF NOT EXISTS events (
  event_id INT AUTO_INCREMENT PRIMARY KEY,
  guid VARCHAR(36),
  ip_address VARCHAR(45),
  host_name VARCHAR(255),
  category INT NOT NULL,
  resource_type INT DEFAULT 0 NOT NULL,
  health INT NOT NULL,
  event_time TIMESTAMP NOT NULL,
  description VARCHAR(1024) NOT NULL
);
-- What the event-log filters read beside category and health: the usage in percent of a
-- performance or logical-disk event, the process behind a performance event (memory in KB), and
-- the IPv4 address as a number for sorting by address.
ALTER TABLE events ADD COLUMN IF NOT EXISTS usage_percent INT;
ALTER TABLE events ADD COLUMN IF NOT EXISTS process_name VARCHAR(255);
ALTER TABLE events ADD COLUMN IF NOT EXISTS process_cpu INT;
ALTER TABLE events ADD COLUMN IF NOT EXISTS process_mem INT;
ALTER TABLE events ADD COLUMN IF NOT EXISTS ip_number BIGINT GENERATED ALWAYS AS (
  CAST(REGEXP_SUBSTR(ip_address, '\d+', 1, 1) AS BIGINT) * 16777216 + CAST(REGEXP_SUBSTR(ip_address, '\d+', 1, 2) AS BIGINT) * 65536
  + CAST(REGEXP_SUBSTR(ip_address, '\d+', 1, 3) AS BIGINT) * 256 + CAST(REGEXP_SUBSTR(ip_address, '\d+', 1, 4) AS BIGINT));
-- Remote management: Wake-on-LAN data, the address of the BMC, the credentials the console
-- connects to it with and its web console, the address of the AMT firmware, DASH support.
-- A null address: none.
ALTER TABLE managed_systems ADD COLUMN IF NOT EXISTS wol_ip_address VARCHAR(45);
ALTER TABLE managed_systems ADD COLUMN IF NOT EXISTS wol_subnet_mask VARCHAR(45);
ALTER TABLE managed_systems ADD COLUMN IF NOT EXISTS wol_mac_address VARCHAR(12);
ALTER TABLE managed_systems ADD COLUMN IF NOT EXISTS bmc_ip_address VARCHAR(255);
ALTER TABLE managed_systems ADD COLUMN IF NOT EXISTS bmc_user_name VARCHAR(255);
ALTER TABLE managed_systems ADD COLUMN IF NOT EXISTS bmc_password VARCHAR(255);
ALTER TABLE managed_systems ADD COLUMN IF NOT EXISTS bmc_management_url VARCHAR(255);
ALTER TABLE managed_systems ADD COLUMN IF NOT EXISTS amt_ip_address VARCHAR(45);
ALTER TABLE managed_systems ADD COLUMN IF NOT EXISTS supports_dash BOOLEAN DEFAULT FALSE NOT NULL;
ALTER TABLE managed_systems ADD COLUMN IF NOT EXISTS supports_real_dash BOOLEAN DEFAULT FALSE NOT NULL;
-- What the agents report for the reports page: each system's inventory (active is false for a
-- system that no longer reports), its logical disks and software, user logons, local alerts
-- (alert_type: 15 asset monitoring, 16 hardware, 17 storage, 18 network, 20 performance; an asset
-- change is 1 added or 2 removed, of asset type 1 hardware or 2 software), application use and
-- power-on hours per day.
CREATE TABLE IF NOT EXISTS system_inventory (
  guid VARCHAR(36) PRIMARY KEY REFERENCES managed_systems(guid) ON DELETE CASCADE,
  asset_number VARCHAR(64),
  system_board VARCHAR(255),
  board_model VARCHAR(255),
  machine_model VARCHAR(255),
  owner VARCHAR(255),
  processor_model VARCHAR(255),
  clock_speed INT,
  physical_memory INT,
  physical_disks VARCHAR(1024),
  days_reported INT,
  active BOOLEAN DEFAULT TRUE NOT NULL
);
CREATE TABLE IF NOT EXISTS logical_disks (
  guid VARCHAR(36) NOT NULL REFERENCES managed_systems(guid) ON DELETE CASCADE,
  name VARCHAR(64) NOT NULL,
  free_space BIGINT NOT NULL
);
CREATE TABLE IF NOT EXISTS software_applications (
  guid VARCHAR(36) NOT NULL REFERENCES managed_systems(guid) ON DELETE CASCADE,
  name VARCHAR(255) NOT NULL,
  version VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS user_logons (
  guid VARCHAR(36) NOT NULL REFERENCES managed_systems(guid) ON DELETE CASCADE,
  user_name VARCHAR(255) NOT NULL,
  domain VARCHAR(255),
  logon_time TIMESTAMP NOT NULL
);
CREATE TABLE IF NOT EXISTS local_alerts (
  guid VARCHAR(36) NOT NULL REFERENCES managed_systems(guid) ON DELETE CASCADE,
  alert_type INT NOT NULL,
  alerted TIMESTAMP NOT NULL,
  acknowledged TIMESTAMP,
  user_name VARCHAR(255),
  domain VARCHAR(255),
  description VARCHAR(1024) NOT NULL,
  asset_change INT DEFAULT 0 NOT NULL,
  asset_type INT DEFAULT 0 NOT NULL
);
CREATE TABLE IF NOT EXISTS application_use (
  guid VARCHAR(36) NOT NULL REFERENCES managed_systems(guid) ON DELETE CASCADE,
  use_date DATE NOT NULL,
  application VARCHAR(255) NOT NULL,
  user_name VARCHAR(255) NOT NULL,
  frequency INT NOT NULL,
  total_minutes INT NOT NULL
);
CREATE TABLE IF NOT EXISTS power_hours (
  guid VARCHAR(36) NOT NULL REFERENCES managed_systems(guid) ON DELETE CASCADE,
  power_date DATE NOT NULL,
  hours INT NOT NULL
);
-- DASH: the address, user, password, port and scheme (0 http, 1 https) the console connects to a
-- system's DASH with.
CREATE TABLE IF NOT EXISTS dash_settings (
  guid VARCHAR(36) PRIMARY KEY REFERENCES managed_systems(guid) ON DELETE CASCADE,
  ip_address VARCHAR(45) NOT NULL,
  user_name VARCHAR(255) NOT NULL,
  password VARCHAR(255) NOT NULL,
  port VARCHAR(5) NOT NULL,
  scheme VARCHAR(1) NOT NULL
);
-- The IPMI node-manager version of a system (Version1_0, Version1_1, Version2_0); NULL: no node manager.
ALTER TABLE managed_systems ADD COLUMN IF NOT EXISTS ipmi_nodemgr_version VARCHAR(16);
-- The node-manager power policies of each system, as its node holds them; limit_domain SYSTEM, CPU or MEMORY,
-- enforce_days a mask of the week days (bit 0 Sunday ... bit 6 Saturday).
CREATE TABLE IF NOT EXISTS ipmi_nodemgr_policies (
  guid VARCHAR(36) NOT NULL REFERENCES managed_systems(guid) ON DELETE CASCADE,
  policy_id INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  limit_domain VARCHAR(16) NOT NULL,
  limit_value INT NOT NULL,
  policy_type VARCHAR(16) NOT NULL,
  trigger_value INT,
  hardware_sensor_id INT,
  sensor_operator VARCHAR(32) NOT NULL,
  hardware_sensor_value REAL,
  enforce_config VARCHAR(16) NOT NULL,
  start_hour INT NOT NULL,
  start_minute INT NOT NULL,
  end_hour INT NOT NULL,
  end_minute INT NOT NULL,
  enforce_days INT NOT NULL,
  PRIMARY KEY (guid, policy_id)
);
-- The AMT firmware of the managed systems: the credentials the console connects with, the facts
-- the agent read through its host interface (the firmware modules as parallel arrays of names and
-- versions), and the KVM settings (monitor 0/1, opt-in 1/0, timeouts in seconds).
CREATE TABLE IF NOT EXISTS amt_firmware (
  guid VARCHAR(36) PRIMARY KEY REFERENCES managed_systems(guid) ON DELETE CASCADE,
  user_name VARCHAR(255),
  password VARCHAR(255),
  host_interface BOOLEAN NOT NULL,
  kvm_possible BOOLEAN NOT NULL,
  enterprise_mode BOOLEAN NOT NULL,
  tls BOOLEAN NOT NULL,
  hw_crypto BOOLEAN NOT NULL,
  sol BOOLEAN NOT NULL,
  ider BOOLEAN NOT NULL,
  fw_update BOOLEAN NOT NULL,
  network_interface BOOLEAN NOT NULL,
  link_up BOOLEAN NOT NULL,
  bios_version VARCHAR(255),
  provisioning_state VARCHAR(64),
  module_descriptions VARCHAR(255) ARRAY,
  module_versions VARCHAR(255) ARRAY,
  kvm_password VARCHAR(8) DEFAULT '' NOT NULL,
  kvm_monitor INT DEFAULT 0 NOT NULL,
  kvm_opt_in INT DEFAULT 1 NOT NULL,
  kvm_opt_in_timeout INT DEFAULT 60 NOT NULL,
  kvm_tcp_timeout INT DEFAULT 5 NOT NULL
);
-- What the node manager of a system allows per limit domain and policy type (how many policies,
-- the range of their value), as its agent reported it.
CREATE TABLE IF NOT EXISTS ipmi_nodemgr_capabilities (
  guid VARCHAR(36) NOT NULL REFERENCES managed_systems(guid) ON DELETE CASCADE,
  limit_domain VARCHAR(16) NOT NULL,
  policy_type VARCHAR(16) NOT NULL,
  allowed INT NOT NULL,
  min_value INT NOT NULL,
  max_value INT NOT NULL,
  PRIMARY KEY (guid, limit_domain, policy_type)
);
