// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.ui.authentication;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * Modal window with a login and a password field; the button or Enter calls onLogin once
 * validateFields accepts the fields.
 */
public abstract class LoginWindowLayout extends Window {

	protected TextField loginField = new TextField();

	protected PasswordField passwordField = new PasswordField();

	public LoginWindowLayout() {
		setModal(true);
		setClosable(false);
		setResizable(false);
		setDraggable(false);
		buildLayout();
	}

	protected void buildLayout() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.add(new FieldLabel(loginField, "Login"));
		container.add(new FieldLabel(passwordField, "Senha"));
		setWidget(container);
		KeyDownHandler enter = new KeyDownHandler() {
			@Override
			public void onKeyDown(KeyDownEvent event) {
				if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
					submit();
				}
			}
		};
		loginField.addKeyDownHandler(enter);
		passwordField.addKeyDownHandler(enter);
		addButton(new TextButton("Entrar", new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				submit();
			}
		}));
		setFocusWidget(loginField);
	}

	private void submit() {
		if (validateFields()) {
			onLogin();
		}
	}

	public boolean validateFields() {
		return hasLogin() && hasPassword();
	}

	protected abstract void onLogin();

	public boolean hasLogin() {
		return getLogin() != null && !getLogin().trim().isEmpty();
	}

	public boolean hasPassword() {
		return getPassword() != null && !getPassword().isEmpty();
	}

	public String getLogin() {
		return loginField.getCurrentValue();
	}

	public String getPassword() {
		return passwordField.getCurrentValue();
	}
}
