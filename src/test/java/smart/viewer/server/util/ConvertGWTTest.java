/*
 * Converts a plain User and one signed in through SisRTM into UserGWT. In both, the password must
 * arrive as null, while login, type and regionals survive the conversion.
 */
package smart.viewer.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import rtm.SisRTM;
import smart.smartswitch.user.User;
import smart.smartswitch.user.UserType;
import smart.viewer.client.model.user.UserGWT;

public class ConvertGWTTest {

	@Test
	public void usersReachTheBrowserWithoutTheirPassword() throws Exception {
		User user = new User();
		user.setLogin("operador");
		user.setPassword("operador");
		user.setPermissionType(UserType.OPERADOR);
		UserGWT converted = ConvertGWT.convertUser(user);
		assertEquals(Arrays.asList("operador", "OPERADOR"), Arrays.asList(converted.getLogin(), converted.getUserType().name()));
		assertNull(converted.getPassword());
		// The SisRTM line grants the editor the regionals SUL and NORTE, in that order.
		UserGWT sisRTM = ConvertGWT.convertUser(new SisRTM(Arrays.asList("USUARIO;editor;editor;SUL,NORTE")).login("editor", "editor"));
		// The regionals come back sorted, NORTE before SUL.
		assertEquals(Arrays.asList("NORTE", "SUL"), sisRTM.getRegionals());
		assertNull(sisRTM.getPassword());
	}
}
