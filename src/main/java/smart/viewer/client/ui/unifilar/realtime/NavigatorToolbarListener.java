package smart.viewer.client.ui.unifilar.realtime;

/**
 * Listener base implementado por classes que precisam ser notificadas quando
 * algum unifilar foi selecionado.
 * 
 */
public interface NavigatorToolbarListener {
	/**
	 * Notifica que o unifilar foi selecionado.
	 * 
	 * @param element
	 *            o elemento do combobox.
	 */
	public void navigationChanged(NavigatorToolbarElement element);
}
