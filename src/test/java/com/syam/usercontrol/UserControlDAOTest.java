package com.syam.usercontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.syam.TestConsole;

class UserControlDAOTest {

	@Test
	void theAdministratorMayModifyEveryFeatureAndAnUnknownUserNone() throws Exception {
		TestConsole.port();
		for (Feature feature : Features.getInstance().getFeatures()) {
			assertEquals(FeaturePermission.TYPE_EDIT, UserControlDAO.getInstance().getPermission(feature.getName(), "admin"));
			assertEquals(FeaturePermission.TYPE_NOACCESS, UserControlDAO.getInstance().getPermission(feature.getName(), "nobody"));
		}
	}
}
