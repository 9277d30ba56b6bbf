package smart.viewer.client.ui.unifilar;

import com.google.gwt.user.client.Timer;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.smartiks.voldemort.view.client.exception.ExpiredSessionException;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import smart.viewer.client.model.equipment.EquipmentPropertyEnumGWT;
import smart.viewer.client.model.equipment.MeasurementGWT;
import smart.viewer.client.model.equipment.SwitchGWT;
import smart.viewer.client.model.equipment.TermLinhaGWT;
import smart.viewer.client.model.equipment.TextGWT;
import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.model.equipment.UnifilarGWT;
import smart.viewer.client.model.snapshot.RealTimeCollectGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbarListener;
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbar;
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbarElement;
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbarListener;
import smart.viewer.client.ui.unifilar.realtime.PropertiesGrid;
import smart.viewer.client.ui.unifilar.realtime.StatusToolbar;
import smart.viewer.client.ui.unifilar.realtime.ZoomToolbar;
import smart.viewer.client.ui.util.resources.ViewerIcons;
import smart.viewer.client.ui.util.resources.ViewerStyles;

/**
 * The single-line diagram window: it creates and joins the toolbars, the drawing and the
 * properties, draws the diagram chosen with the states of its equipment and, in real time, asks
 * the server for the states at an interval.
 */
public class UnifilarWindow extends DesktopWindow implements NavigatorToolbarListener, ExecutionModeToolbarListener {

	private static final int WIDTH = 1000;

	private static final int HEIGHT = 600;

	private static final int REAL_TIME_INTERVAL = 5000;

	private NavigatorToolbar navigatorToolbar = new NavigatorToolbar();

	private ZoomToolbar zoomToolbar = new ZoomToolbar();

	private StatusToolbar statusToolbar = new StatusToolbar();

	private UnifilarToolbar unifilarToolbar = new UnifilarToolbar();

	private PropertiesGrid propertiesGrid = new PropertiesGrid();

	private ExecutionModeToolbar executionModeToolbar;

	private UnifilarWidget unifilarWidget;

	/**
	 * Id of the working states shown; null shows the real-time states.
	 */
	private String statesId;

	private NavigatorToolbarElement currentElement;

	private UnifilarGWT currentUnifilar;

	private boolean sessionExpired;

	private Timer realTimeTimer = new Timer() {
		@Override
		public void run() {
			collectRealTime();
		}
	};

	public UnifilarWindow() {
		this(null, ExecutionModeToolbar.Mode.REAL_TIME);
		navigatorToolbar.load(null);
	}

	private UnifilarWindow(String statesId, ExecutionModeToolbar.Mode mode) {
		this.statesId = statesId;
		getHeader().setIcon(ViewerIcons.INSTANCE.unifilarWindow());
		addStyleName(ViewerStyles.UNIFILAR_WINDOW);
		setPixelSize(WIDTH, HEIGHT);
		setMinimizable(true);
		setMaximizable(true);

		executionModeToolbar = new ExecutionModeToolbar() {
			@Override
			public void goToEditionMode() {
			}

			@Override
			public void goToRealTimeMode() {
			}

			@Override
			public void goToEditionModeCurrentStates() {
			}

			@Override
			public void goToEditionModeInitialStates() {
			}

			@Override
			public void goToTreinamentEdition(Long scriptId) {
			}

			@Override
			public void goToNewTreinamentEdition() {
			}

			@Override
			public void goToSessionTreinament(Long sessionId) {
			}

			@Override
			public void saveSnapshot() {
			}

			@Override
			public void saveAsSnapshot() {
			}
		};
		unifilarWidget = new UnifilarWidget(executionModeToolbar, statesId) {
			@Override
			public void handleClick(UnifilarElementGWT element) {
				propertiesGrid.reloadPropertiesTable(getSelectedEquipNames(), UnifilarWindow.this.statesId);
			}

			@Override
			public void handleRightClick(int posX, int posY) {
				propertiesGrid.reloadPropertiesTable(getSelectedEquipNames(), UnifilarWindow.this.statesId);
			}

			@Override
			public void handleDoubleClick(UnifilarElementGWT element) {
				String link = (element instanceof TermLinhaGWT) ? ((TermLinhaGWT) element).getLink()
						: (element instanceof TextGWT) ? ((TextGWT) element).getLinkTo() : null;
				if (link != null) {
					openLink(link);
				}
			}
		};

		navigatorToolbar.addNavegatorToolbarListener(this);
		navigatorToolbar.addNavegatorToolbarListener(executionModeToolbar);
		zoomToolbar.addZoomToolbarListener(unifilarWidget);
		executionModeToolbar.addExecutionModeListener(this);
		executionModeToolbar.addExecutionModeListener(unifilarToolbar);
		executionModeToolbar.addExecutionModeListener(statusToolbar);

		unifilarToolbar.add(navigatorToolbar);
		unifilarToolbar.add(executionModeToolbar);
		unifilarToolbar.add(zoomToolbar);

		BorderLayoutContainer container = new BorderLayoutContainer();
		container.setNorthWidget(unifilarToolbar, new BorderLayoutData(36));
		HorizontalLayoutContainer south = new HorizontalLayoutContainer();
		south.add(statusToolbar);
		container.setSouthWidget(south, new BorderLayoutData(28));
		BorderLayoutData east = new BorderLayoutData(220);
		east.setMargins(new Margins(0, 0, 0, 4));
		east.setCollapsible(true);
		container.setEastWidget(propertiesGrid, east);
		container.setCenterWidget(unifilarWidget);
		setWidget(container);

		addHideHandler(new HideEvent.HideHandler() {
			@Override
			public void onHide(HideEvent event) {
				realTimeTimer.cancel();
			}
		});

		executionModeToolbar.setMode(mode);
	}

	public ExecutionModeToolbar getExecutionModeToolbar() {
		return executionModeToolbar;
	}

	@Override
	public void executionModeHasChanged(ExecutionModeToolbar.Mode mode) {
		setHeadingText("Diagnósticos Tempo Real - " + mode.getTitle());
		if (mode.isInitRealTime()) {
			realTimeTimer.scheduleRepeating(REAL_TIME_INTERVAL);
		} else {
			realTimeTimer.cancel();
		}
	}

	@Override
	public void navigationChanged(NavigatorToolbarElement element) {
		currentElement = element;
		loadUnifilar(false);
	}

	/**
	 * Opens the diagram a line terminal or a text links to.
	 */
	private void openLink(String unifilarPath) {
		navigatorToolbar.goTo(unifilarPath);
		ViewerServices.getInstance().getService().getInfoUnifilar(unifilarPath, new ApplicationCallback<NavigatorToolbarElement>() {
			@Override
			public void onSuccess(NavigatorToolbarElement element) {
				if (element.getName() != null) {
					navigationChanged(element);
				}
			}
		});
	}

	/**
	 * Draws the current diagram with the states of its equipment; keepFocus keeps zoom and pan.
	 */
	private void loadUnifilar(final boolean keepFocus) {
		WaitingScreen.open("Carregando unifilar");
		ViewerServices.getInstance().getService().getUnifilar(currentElement.getRegional(), currentElement.getName(), currentElement.getPath(), new ApplicationCallback<UnifilarGWT>() {
			@Override
			public void onSuccess(final UnifilarGWT unifilar) {
				ViewerServices.getInstance().getService().getEquipmentProperties(unifilar.getElementNames(), statesId, new ApplicationCallback<Map<String, Map<EquipmentPropertyEnumGWT, Boolean>>>() {
					@Override
					public void onSuccess(Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> properties) {
						currentUnifilar = unifilar;
						applyStates(properties, null);
						unifilarWidget.draw(unifilar, keepFocus);
						zoomToolbar.setNamesToSearch(unifilar);
						zoomToolbar.setEnableZoomTextButtons(true);
						statusToolbar.reload();
						WaitingScreen.close();
					}
				});
			}
		});
	}

	/**
	 * Asks the real-time states; a failed collect turns the window offline, a good one back online
	 * with the changed elements redrawn.
	 */
	private void collectRealTime() {
		if (currentUnifilar == null) {
			return;
		}
		ViewerServices.getInstance().getService().getRealTimeCollect(currentElement.getRegional(), statesId, new ApplicationCallback<RealTimeCollectGWT>() {
			@Override
			public void onSuccess(RealTimeCollectGWT collect) {
				sessionExpired = false;
				if (!collect.getSuccess()) {
					executionModeToolbar.setMode(ExecutionModeToolbar.Mode.REAL_TIME_OFFLINE);
					return;
				}
				executionModeToolbar.setMode(ExecutionModeToolbar.Mode.REAL_TIME);
				for (UnifilarElementGWT element : applyStates(collect.getEquipProperties(), collect.getMeasurementsValues())) {
					element.draw(unifilarWidget, executionModeToolbar);
				}
				statusToolbar.reload();
			}

			@Override
			public void onFailure(Throwable caught) {
				if (caught instanceof ExpiredSessionException) {
					// The session is asked for once; the polling goes on after the new sign-in.
					if (!sessionExpired) {
						sessionExpired = true;
						super.onFailure(caught);
					}
				} else {
					executionModeToolbar.setMode(ExecutionModeToolbar.Mode.REAL_TIME_OFFLINE);
				}
			}
		});
	}

	/**
	 * Gives the drawn elements the states and measurement values received, and returns those
	 * whose drawing changed.
	 */
	private List<UnifilarElementGWT> applyStates(Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> properties, Map<String, String> measurements) {
		List<UnifilarElementGWT> changed = new LinkedList<UnifilarElementGWT>();
		for (UnifilarElementGWT element : currentUnifilar.getElements()) {
			Map<EquipmentPropertyEnumGWT, Boolean> states = properties.get(element.getName());
			String before = drawnState(element);
			if (states != null) {
				element.setExistsInTheTopology(states.get(EquipmentPropertyEnumGWT.IS_IN_THE_TOPOLOGY));
				element.setSupervised(states.get(EquipmentPropertyEnumGWT.SUPERVISED));
				element.setImpedido(states.get(EquipmentPropertyEnumGWT.BLOCKED));
				element.setLiberado(states.get(EquipmentPropertyEnumGWT.RELEASED));
				element.setSelectable(element.isExistsInTheTopology());
				if (element instanceof SwitchGWT) {
					((SwitchGWT) element).setOpen(states.get(EquipmentPropertyEnumGWT.OPEN));
				}
			}
			if (element instanceof MeasurementGWT && measurements != null && measurements.containsKey(element.getName())) {
				((MeasurementGWT) element).setText(measurements.get(element.getName()));
			}
			if (!before.equals(drawnState(element))) {
				changed.add(element);
			}
		}
		return changed;
	}

	private String drawnState(UnifilarElementGWT element) {
		String text = (element instanceof MeasurementGWT) ? ((MeasurementGWT) element).getText() : "";
		return element.getColor() + element.isImpedido() + element.isLiberado() + element.isSelectable() + text;
	}
}
