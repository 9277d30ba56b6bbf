/*
 * Runs an open or close of switches as a chain of asynchronous server calls: a can-open or
 * can-close check, then the operation itself, then a request for equipment to suggest next. The
 * boolean open picks which service method each stage calls, and the same names, states id, script
 * id and lock type are carried through every stage. afterCommand runs when the check answers no or
 * when the operation succeeds, so subclasses release their lock there. Confirming a suggestion
 * starts the chain again at the check, with the suggested names.
 */
package smart.viewer.client.ui.unifilar.commands;

import com.smartiks.voldemort.view.client.ui.util.ConfirmBox;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.List;

import smart.viewer.client.model.command.SwitchingSequenceGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.unifilar.UnifilarLock;
import smart.viewer.client.ui.util.MessageBoxUtil;

/**
 * Opens or closes switches on working states after the server confirms the operation can be
 * done, then offers the equipment the server suggests operating next.
 */
public abstract class CommandsExecutor {

	/**
	 * Called after a command with the equipment it changed; it must release the lock.
	 */
	protected abstract void afterCommand(List<String> equipmentNames, UnifilarLock.LockType lockType);

	/**
	 * The caller is expected to hold the lock of lockType; afterCommand is where it gets released.
	 */
	public void checkAndOpen(List<String> equipmentNames, String statesId, Long scriptId, UnifilarLock.LockType lockType) {
		check(true, equipmentNames, statesId, scriptId, lockType);
	}

	public void checkAndClose(List<String> equipmentNames, String statesId, Long scriptId, UnifilarLock.LockType lockType) {
		check(false, equipmentNames, statesId, scriptId, lockType);
	}

	/**
	 * Only a true answer from the server goes on to execute; a false answer alerts the user and
	 * calls afterCommand at once, so the lock is not left held.
	 */
	private void check(final boolean open, final List<String> equipmentNames, final String statesId, final Long scriptId, final UnifilarLock.LockType lockType) {
		ApplicationCallback<Boolean> checked = new ApplicationCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean possible) {
				if (possible) {
					execute(open, equipmentNames, statesId, scriptId, lockType);
				} else {
					// The names appear in List.toString form, so opening CH1 and CH2 reads "Não é
					// possível abrir [CH1, CH2]!".
					MessageBoxUtil.alert("Alerta", "Não é possível " + (open ? "abrir " : "fechar ") + equipmentNames + "!");
					afterCommand(equipmentNames, lockType);
				}
			}
		};
		if (open) {
			ViewerServices.getInstance().getService().canOpen(equipmentNames, statesId, checked);
		} else {
			ViewerServices.getInstance().getService().canClose(equipmentNames, statesId, checked);
		}
	}

	private void execute(final boolean open, final List<String> equipmentNames, final String statesId, final Long scriptId, final UnifilarLock.LockType lockType) {
		final ApplicationCallback<List<String>> suggested = new ApplicationCallback<List<String>>() {
			@Override
			public void onSuccess(final List<String> suggestedNames) {
				// An empty suggestion list ends the chain with no prompt. Otherwise confirming
				// runs check again with the suggested names, the same direction, states, script
				// and lock type.
				if (!suggestedNames.isEmpty()) {
					new ConfirmBox("Sugestão", "Deseja " + (open ? "abrir " : "fechar ") + "também " + suggestedNames + "?") {
						@Override
						protected void onConfirm() {
							check(open, suggestedNames, statesId, scriptId, lockType);
						}
					}.show();
				}
			}
		};
		ApplicationCallback<SwitchingSequenceGWT> executed = new ApplicationCallback<SwitchingSequenceGWT>() {
			@Override
			public void onSuccess(SwitchingSequenceGWT sequence) {
				// afterCommand runs before the suggestion request is sent, so the lock is released
				// whether or not that request answers.
				afterCommand(equipmentNames, lockType);
				if (open) {
					ViewerServices.getInstance().getService().getSuggestedEquipmentsToOpen(equipmentNames, statesId, suggested);
				} else {
					ViewerServices.getInstance().getService().getSuggestedEquipmentsToClose(equipmentNames, statesId, suggested);
				}
			}
		};
		if (open) {
			ViewerServices.getInstance().getService().open(equipmentNames, statesId, scriptId, executed);
		} else {
			ViewerServices.getInstance().getService().close(equipmentNames, statesId, scriptId, executed);
		}
	}
}
