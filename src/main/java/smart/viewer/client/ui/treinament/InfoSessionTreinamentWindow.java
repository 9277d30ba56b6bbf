/*
 * Shows the details of the session currently selected in a SessionTreinamentSearchWindow. The
 * training's name and description come from an asynchronous service call, while the logs,
 * observation and feedback are copied straight from the selected row. Every field is read-only
 * except feedback, which only an instructor can edit. On OK, an instructor's non-blank feedback is
 * saved through the service and the search window refreshes once the save succeeds.
 */
package smart.viewer.client.ui.treinament;

import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import smart.viewer.client.model.treinament.TreinamentGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.util.Prompt;

public class InfoSessionTreinamentWindow extends Prompt  {
						
	private TextField textBoxName;
	private TextArea textBoxDescription;
	private SessionTreinamentSearchWindow session;
	private TextArea textBoxSessionLog;
	private TextArea textBoxSessionScriptLog;
	private TextArea textBoxFeedback;
	private boolean isInstructor;
	private TextArea textBoxObservation;
	
	/**
	 * The search window is kept so that init and onOk can re-read its selected row, which must
	 * still be non-null when they run, and so that it can be refreshed after a save.
	 */
	public InfoSessionTreinamentWindow(SessionTreinamentSearchWindow session, boolean isInstructor) {
		super();
		this.session = session;
		this.isInstructor = isInstructor;
		show();
	}
	
	private void init() {
		// The name and description fill in only when the reply arrives, whereas the session fields
		// below are set at once.
		ViewerServices.getInstance().getService().getTreinament(session.getRowSelected().getTreinamentId(), new ApplicationCallback<TreinamentGWT>() {

			@Override
			public void onSuccess(TreinamentGWT treinament) {
				textBoxName.setValue(treinament.getName());
				textBoxDescription.setValue(treinament.getDescription());
			}
		});
		
		textBoxSessionLog.setValue(session.getRowSelected().getSessionLog());
		textBoxSessionScriptLog.setValue(session.getRowSelected().getSessionScriptLog());
		textBoxFeedback.setValue(session.getRowSelected().getFeedBack());
		textBoxObservation.setValue(session.getRowSelected().getObservation());
	}
	
	@Override
	protected void onOk() {
		// Feedback that is null, empty or whitespace-only, or any feedback from a non-instructor,
		// skips the service call; the window closes in every case.
		if(isInstructor && textBoxFeedback.getValue() != null && textBoxFeedback.getValue().trim().length() != 0) {
			ViewerServices.getInstance().getService().updateTreinamentSessionFeedback(session.getRowSelected().getId(), textBoxFeedback.getValue(), new ApplicationCallback<Void>() {

				@Override
				public void onSuccess(Void result) {
					session.refresh();
				}
			});
		}
		
		// Hiding does not wait for the update reply, so the refresh happens after this window is
		// already closed.
		this.hide();
	}

	@Override
	protected void afterShow() {
		super.afterShow();
		
		// init writes into the text areas that mountLayout creates, so it runs here after the base
		// afterShow.
		init();
	}
	
	@Override
	protected void mountLayout() {
		setPixelSize(430, 520);
		setHeadingText("Informações da Sessão de Treinamento");

		FormPanel formPanel = new FormPanel();
		formPanel.setBorders(false);
		formPanel.setLabelWidth(90);
		VerticalLayoutContainer fields = new VerticalLayoutContainer();
		formPanel.add(fields);

		textBoxName = new TextField();
		textBoxName.setAllowBlank(false);
		textBoxName.setWidth(225);
		textBoxName.setReadOnly(true);
		
		textBoxDescription = new TextArea();
		textBoxDescription.getElement().setScrollTop(textBoxDescription.getElement().getScrollHeight());
		textBoxDescription.setReadOnly(true);
		
		textBoxSessionLog = new TextArea();
		textBoxSessionLog.setHeight(100);
		textBoxSessionLog.getElement().setScrollTop(textBoxSessionLog.getElement().getScrollHeight());
		textBoxSessionLog.setReadOnly(true);
		
		textBoxSessionScriptLog = new TextArea();
		textBoxSessionScriptLog.setHeight(100);
		textBoxSessionScriptLog.getElement().setScrollTop(textBoxSessionScriptLog.getElement().getScrollHeight());
		textBoxSessionScriptLog.setReadOnly(true);
		
		textBoxObservation = new TextArea();
		textBoxObservation.getElement().setScrollTop(textBoxObservation.getElement().getScrollHeight());
		textBoxObservation.setReadOnly(true);
		
		textBoxFeedback = new TextArea();
		// Only instructors can type feedback, matching the instructor-only save in onOk.
		textBoxFeedback.setReadOnly(isInstructor ? false : true);

		fields.add(new FieldLabel(textBoxName, "Nome"));
		fields.add(new FieldLabel(textBoxDescription, "Descrição"));
		fields.add(new FieldLabel(textBoxSessionLog, "Log da Sessão"));
		fields.add(new FieldLabel(textBoxSessionScriptLog, "Log do Roteiro"));
		fields.add(new FieldLabel(textBoxObservation, "Observações"));
		fields.add(new FieldLabel(textBoxFeedback, "Feedback"));

		add(formPanel);

		setFocusWidget(textBoxName);
	}
}
