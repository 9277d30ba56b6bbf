/*
 * Tests user handling through a facade built over the shipped diagrams folder, whose users file
 * already holds operador with the password operador. The tests create, find, remove and sign in
 * users, check the messages for refused input, and change a password. The last test uses a
 * separate UserActions record and checks how it filters by period and type.
 */
package smart.smartswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import smart.smartswitch.user.User;
import smart.smartswitch.user.UserActionResult;
import smart.smartswitch.user.UserActionType;
import smart.smartswitch.user.UserActions;
import smart.smartswitch.user.UserType;
import smart.smartswitch.util.SmartSwitchProperties;

/**
 * Users in memory, seeded by the shipped users file, and the record of their actions.
 */
public class UsersTest {

	private SmartSwitchFacade facade;

	@Before
	public void loadFacade() throws Exception {
		SmartSwitchProperties.getInstance("src/main/webapp/config/smartswitch.properties");
		facade = SmartSwitchFacadeTest.facadeAt("src/main/webapp/unifilares");
	}

	/**
	 * Collects the logins of the users matching the filter, in the order getUsers returns them.
	 */
	private List<String> logins(String loginFilter) {
		List<String> logins = new ArrayList<String>();
		for (User user : facade.getUsers(loginFilter)) {
			logins.add(user.getLogin());
		}
		return logins;
	}

	@Test
	public void createdUsersSignInAndAreFoundByLoginIgnoringCase() throws Exception {
		facade.createUser("Ana", "a1", UserType.ADMIN);
		facade.createUser("mariana", "m1", UserType.VISITANTE);
		// The filter "ANA" matches both Ana and mariana, so matching ignores case and looks
		// anywhere in the login.
		assertEquals("[Ana, mariana]", logins("ANA").toString());
		// A null filter and an empty one give the same list.
		assertEquals(logins(null), logins(""));
		assertEquals(UserType.ADMIN, facade.login("Ana", "a1").getPermissionType());
		facade.removeUser("Ana");
		// After Ana is removed, only mariana still contains "ana".
		assertEquals("[mariana]", logins("ana").toString());
	}

	@Test
	public void blankExistingAndUnknownLoginsAreRefused() {
		// Each row is a login, a password and the expected message; a null password makes the row
		// test removeUser instead of createUser.
		String[][] cases = { { " ", "x", "Campos login e senha precisam ser preenchidos!" }, { "novo", " ", "Campos login e senha precisam ser preenchidos!" },
				{ "operador", "x", "Usuário 'operador' já existe!" }, { "ninguem", null, "Usuário 'ninguem' não encontrado!" } };
		for (String[] c : cases) {
			try {
				if (c[1] == null) {
					facade.removeUser(c[0]);
				} else {
					facade.createUser(c[0], c[1], UserType.OPERADOR);
				}
				// Names the row's login when no exception was thrown.
				fail(c[0]);
			} catch (SmartSwitchCoreException e) {
				assertEquals(c[2], e.getMessage());
			}
		}
	}

	@Test
	public void passwordChangesOnlyWithTheCurrentOne() throws Exception {
		try {
			facade.changePassword("operador", "errada", "nova");
			fail();
		} catch (SmartSwitchCoreException e) {
			assertEquals("Senha atual incorreta!", e.getMessage());
		}
		facade.changePassword("operador", "operador", "nova");
		facade.login("operador", "nova");
		try {
			// The old password no longer works, and the message does not say whether the login or
			// the password was wrong.
			facade.login("operador", "operador");
			fail();
		} catch (SmartSwitchCoreException e) {
			assertEquals("Usuário ou senha inválidos!", e.getMessage());
		}
	}

	@Test
	public void actionsFoundAreOfTheTypeInThePeriodWithItsEndsByDate() {
		UserActions actions = new UserActions();
		// The actions are recorded out of date order (30, 10, 5, 40, 20 ms); only u20 is
		// GERANDO_MANOBRAS and all the others are LOGIN.
		for (long date : new long[] { 30, 10, 5, 40, 20 }) {
			actions.record(new UserActionResult("u" + date, "::1", new Date(date), null, (date == 20) ? UserActionType.GERANDO_MANOBRAS : UserActionType.LOGIN));
		}
		List<String> found = new ArrayList<String>();
		for (UserActionResult action : actions.find(10, 30, UserActionType.LOGIN)) {
			found.add(action.getName());
		}
		// For the period 10 to 30, u5 and u40 fall outside, u20 has the wrong type, and u10 and
		// u30 are kept because both ends count. They come back sorted by date, even though u30 was
		// recorded first.
		assertEquals("[u10, u30]", found.toString());
		assertEquals("u20", actions.find(0, 50, UserActionType.GERANDO_MANOBRAS).get(0).getName());
	}
}
