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
