/*
 * Loads the access rules from the webapp's config into the AccessManager singleton once for the
 * class. The tests then check which client addresses get a default user and which are refused.
 */
package smart.viewer.server.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import smart.smartswitch.user.User;
import smart.smartswitch.user.UserType;

/**
 * The access rules shipped in config/access.xml.
 */
public class AccessManagerTest {

	@BeforeClass
	public static void load() throws Exception {
		// @BeforeClass runs once before any test, and the singleton keeps the rules for both
		// tests.
		AccessManager.getInstance().load("src/main/webapp/config/access.xml");
	}

	@Test
	public void matchingAddressGetsTheRuleDefaultUser() throws Exception {
		// This is the IPv6 loopback in full form.
		User user = AccessManager.getInstance().getDefaultUser("0:0:0:0:0:0:0:1");
		assertEquals("VISITANTES", user.getLogin());
		assertEquals("VISITANTES", user.getGroup());
		assertEquals(UserType.VISITANTE, user.getPermissionType());
		assertEquals(1, user.getRegionals().size());
	}

	@Test
	public void patternMustMatchTheWholeAddress() {
		// Each address nearly matches the allowed one, so a partial match must be refused. fail is
		// reached only if no exception is thrown.
		for (String ip : new String[] { "127.0.0.1", "0:0:0:0:0:0:0:10", "10:0:0:0:0:0:0:1" }) {
			try {
				AccessManager.getInstance().getDefaultUser(ip);
				fail(ip);
			} catch (AccessException e) {
				assertEquals("Acesso negado para o ip '" + ip + "'!", e.getMessage());
			}
		}
	}
}
