package app.graph;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action implementation that invokes an action
 * in a {@link ViewController} instance.
 */
class ActionBinding extends AbstractAction
{
	private final ViewController controller;

	ActionBinding( final ViewController controller,
				   final String invokesId ){
		super( invokesId );
		this.controller = controller;
	}

	public void actionPerformed( ActionEvent evt ){
		controller.invokeAction( (byte) 1, controller.createArgument( evt ) );
	}
}
