package smart.viewer.client.ui.unifilar.realtime;

/**
 * Listener implementado por classes que precisam ser notificadas quando houve alguma alteração no zoom.
 *
 */
public interface ZoomToolbarListener {
	/**
	 * Notifica que o zoom foi reiniciado.
	 */
	public void cleanZoomAndPanning();

	/**
	 * Notifica que o zoom foi incrementado.
	 */
	public void zoomIn();

	/**
	 * Notifica um equipamento foi escolhido e seu nome deve ser procurado no componente.
	 *
	 * @param item
	 *            o equipamento selecionado.
	 */
	public void searchEquipment(SearchData item);

	/**
	 * Notifica que o zoom foi reduzido.
	 */
	public void zoomOut();
}
