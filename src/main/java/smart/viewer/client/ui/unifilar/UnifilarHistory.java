/*
 * Keeps back and forward navigation history for NavigatorToolbarElement entries in two stacks. The
 * top of previousStack is always the current entry, and previous() and next() move that top
 * between the stacks. Adding an entry empties the forward stack.
 */
package smart.viewer.client.ui.unifilar;

import java.util.Stack;

import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbarElement;

public class UnifilarHistory {

	private Stack<NavigatorToolbarElement> previousStack;
	private Stack<NavigatorToolbarElement> nextStack;
	
	public UnifilarHistory(){
		previousStack = new Stack<NavigatorToolbarElement>();
		nextStack = new Stack<NavigatorToolbarElement>();
	}
	
	/**
	 * More than one entry is needed because the top is the current entry; previous() pops it and
	 * returns the one beneath.
	 */
	public boolean hasPrevious(){
		if (previousStack.size() > 1){
			return true;
		}
		return false;
	}
	
	public boolean hasNext(){
		return !nextStack.isEmpty();
	}
	
	public void addHistory(NavigatorToolbarElement element){
		nextStack.clear();
		previousStack.push(element);
	}
	
	/**
	 * Call only when hasPrevious() is true, or peek throws EmptyStackException; next() likewise
	 * needs hasNext().
	 */
	public NavigatorToolbarElement previous(){
		nextStack.push(previousStack.pop());
		return previousStack.peek();
	}
	
	public NavigatorToolbarElement next(){
		previousStack.push(nextStack.pop());
		return previousStack.peek();
	}
}
