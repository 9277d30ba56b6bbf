/*
 * A desktop window whose grid lists the diagnostics held in a ListStore, sorted by date, newest
 * first. Its DiagnosticClients subclass fills that store: consumed diagnostics are added or
 * updated, recognized ones are flagged and restyled, removed ones are dropped. A click on an icon
 * in the action column fires a recognize or remove event on the window. The window's handlers pass
 * that request to the clients, so the row changes only when the server's answer comes back. Hiding
 * the window unsubscribes all clients.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.DateCell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store.StoreSortInfo;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.GridViewConfig;
import com.sencha.gxt.widget.core.client.grid.RowExpander;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import smart.viewer.client.model.diagnostic.DiagnosticDTO;
import smart.viewer.client.model.diagnostic.DiagnosticDTO.DiagnosticPropertyAccessDTO;
import smart.viewer.client.ui.util.resources.ViewerIcons;
import smart.viewer.client.ui.util.resources.ViewerStyles;

/**
 * The history of the diagnostics received from every server, newest first; the icons of a row ask
 * its server to recognize or remove it, and the rows follow the servers' answers.
 */
public class DiagnosticHistoricWindow extends DesktopWindow {

	private static final int WIDTH = 800;

	private static final int HEIGHT = 400;

	/**
	 * These texts are both the icons' titles and what the click handler compares the clicked
	 * element's title with, so changing one changes both.
	 */
	private static final String RECOGNIZE = "Reconhecer";

	private static final String REMOVE = "Remover";

	/**
	 * Rows are keyed by DiagnosticPropertyAccessDTO.identity. That key lets findModel match a
	 * diagnostic sent again and lets findModelWithKey match the id in a server's answer.
	 */
	private ListStore<DiagnosticDTO> store = new ListStore<DiagnosticDTO>(DiagnosticPropertyAccessDTO.identity);

	/**
	 * As a field initializer this runs before the constructor body, so the request for the servers
	 * starts as soon as the window is created.
	 */
	private DiagnosticClients clients = new DiagnosticClients() {
		@Override
		public void onConsume(DiagnosticDTO diagnostic) {
			// A diagnostic whose key is already stored replaces its row in place, so a list resent
			// after reconnecting adds no duplicate rows.
			if (store.findModel(diagnostic) == null) {
				store.add(diagnostic);
			} else {
				store.update(diagnostic);
			}
		}

		@Override
		public void onRecognized(String id) {
			// An id not in the store, such as one already removed, is ignored.
			DiagnosticDTO diagnostic = store.findModelWithKey(id);
			if (diagnostic != null) {
				diagnostic.setRecognized(true);
				store.update(diagnostic);
			}
		}

		@Override
		public void onRemoved(String id) {
			store.remove(store.findModelWithKey(id));
		}
	};

	public DiagnosticHistoricWindow() {
		setHeadingText("Histórico de Diagnósticos");
		getHeader().setIcon(ViewerIcons.INSTANCE.history());
		setPixelSize(WIDTH, HEIGHT);
		setMaximizable(true);

		DiagnosticPropertyAccessDTO props = DiagnosticPropertyAccessDTO.INSTANCE;
		// Sorting on the date descending puts the newest diagnostic at the top.
		store.addSortInfo(new StoreSortInfo<DiagnosticDTO>(props.date(), SortDir.DESC));

		// The expander column opens, under each row, that row's explanation rendered by
		// DiagnosticExplanationCell.
		RowExpander<DiagnosticDTO> expander = new RowExpander<DiagnosticDTO>(new DiagnosticExplanationCell());
		ColumnConfig<DiagnosticDTO, Date> date = new ColumnConfig<DiagnosticDTO, Date>(props.date(), 130, "Data");
		date.setCell(new DateCell(DateTimeFormat.getFormat("dd/MM/yyyy HH:mm:ss")));
		// The value of the action column is the whole diagnostic, so the click handler knows which
		// row's icons were clicked.
		ColumnConfig<DiagnosticDTO, DiagnosticDTO> actions = new ColumnConfig<DiagnosticDTO, DiagnosticDTO>(new IdentityValueProvider<DiagnosticDTO>(), 40);
		// Naming "click" as a consumed event makes the grid pass click events to onBrowserEvent.
		actions.setCell(new AbstractCell<DiagnosticDTO>("click") {
			@Override
			public void render(Context context, DiagnosticDTO value, SafeHtmlBuilder sb) {
				sb.appendHtmlConstant(icon(ViewerIcons.INSTANCE.recognizeDiagnostic(), RECOGNIZE) + " " + icon(ViewerIcons.INSTANCE.removeDiagnostic(), REMOVE));
			}

			@Override
			public void onBrowserEvent(Context context, Element parent, DiagnosticDTO value, NativeEvent event, ValueUpdater<DiagnosticDTO> valueUpdater) {
				// The clicked element's title names the action. A click on the space between the
				// icons matches neither title and does nothing.
				String action = Element.as(event.getEventTarget()).getTitle();
				if (RECOGNIZE.equals(action)) {
					fireEvent(new RecognizeDiagnosticEvent(value));
				} else if (REMOVE.equals(action)) {
					fireEvent(new RemoveDiagnosticEvent(value));
				}
			}
		});

		List<ColumnConfig<DiagnosticDTO, ?>> columns = new ArrayList<ColumnConfig<DiagnosticDTO, ?>>();
		columns.add(expander);
		columns.add(date);
		columns.add(column(props.substation(), 90, "Subestação"));
		columns.add(column(props.equipmentName(), 110, "Equipamento"));
		columns.add(column(props.description(), 300, "Descrição"));
		columns.add(actions);

		Grid<DiagnosticDTO> grid = new Grid<DiagnosticDTO>(store, new ColumnModel<DiagnosticDTO>(columns));
		// Index 4 is the description column, in the order the columns were added: expander, date,
		// substation, equipment, description, actions.
		grid.getView().setAutoExpandColumn(columns.get(4));
		grid.getView().setViewConfig(new GridViewConfig<DiagnosticDTO>() {
			@Override
			public String getColStyle(DiagnosticDTO model, ValueProvider<? super DiagnosticDTO, ?> valueProvider, int rowIndex, int colIndex) {
				// No cell-level style; the whole look of a row comes from getRowStyle.
				return null;
			}

			@Override
			public String getRowStyle(DiagnosticDTO model, int rowIndex) {
				// A recognized diagnostic gets the DIAGNOSTIC class, its priority's class and
				// DIAGNOSTIC_RECOGNIZED. The comparison with Boolean.TRUE makes a null flag count
				// as not recognized.
				String style = ViewerStyles.DIAGNOSTIC + " " + model.getPriority().getStyle();
				return Boolean.TRUE.equals(model.isRecognized()) ? style + " " + ViewerStyles.DIAGNOSTIC_RECOGNIZED : style;
			}
		});
		// The expander is joined to the grid only after the grid exists, since it needs the grid
		// whose rows it expands.
		expander.initPlugin(grid);
		setWidget(grid);

		// These handlers only turn the action cell's events into requests to the servers; the
		// store is left untouched until the answers arrive.
		addHandler(new RecognizeDiagnosticEvent.RecognizeDiagnosticHandler() {
			@Override
			public void onRecognize(DiagnosticDTO diagnostic) {
				clients.recognize(diagnostic);
			}
		}, RecognizeDiagnosticEvent.getType());
		addHandler(new RemoveDiagnosticEvent.RemoveDiagnosticHandler() {
			@Override
			public void onRemove(DiagnosticDTO diagnostic) {
				clients.remove(diagnostic);
			}
		}, RemoveDiagnosticEvent.getType());
		// Hiding leaves every server, so a hidden history stops receiving diagnostics.
		addHideHandler(new HideEvent.HideHandler() {
			@Override
			public void onHide(HideEvent event) {
				clients.unsubscribe();
			}
		});
	}

	/**
	 * Shorthand for a plain text column with the given value provider, width in pixels and header.
	 */
	private static ColumnConfig<DiagnosticDTO, String> column(ValueProvider<DiagnosticDTO, String> value, int width, String header) {
		return new ColumnConfig<DiagnosticDTO, String>(value, width, header);
	}

	/**
	 * The image with its action as title.
	 */
	private static String icon(ImageResource image, String title) {
		// The icon is built as an element so its title can be set, then returned as HTML for the
		// cell's SafeHtmlBuilder.
		Element element = AbstractImagePrototype.create(image).createElement();
		element.setTitle(title);
		return element.getString();
	}
}
