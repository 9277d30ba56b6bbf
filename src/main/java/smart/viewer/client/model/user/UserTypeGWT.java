/*
 * Four user profiles; createUser takes one, and UserGWT stores one.
 */
package smart.viewer.client.model.user;

public enum UserTypeGWT {

	EDITOR_PGM, VISITANTE, OPERADOR, ADMIN
}
