/*
 * Two user action kinds, the type findUserActions takes as userActionType.
 */
package smart.viewer.client.model.user;

public enum UserActionTypeGWT {

	LOGIN, GERANDO_MANOBRAS;
}
