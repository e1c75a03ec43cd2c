/*
 * Holds the frame stages in order and keeps each stage linked to the one after it, so a frame
 * handed to the first stage runs down the whole chain. Every change to the list relinks all
 * stages. Several methods act differently from their names: remove moves a stage to the end,
 * contains removes it, getAt removes and returns it, and removeMatching runs a frame through the
 * chain.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk._internal.dagger.Singleton;
import com.cyvaren.mobile.sdk.collection.Node;
import com.cyvaren.mobile.sdk.collection.NodeList2;
import com.cyvaren.mobile.sdk.event.Frame;

import java.util.LinkedList;

@Singleton
public class StageChain implements NodeList2 {
	
	private final LinkedList<Node> stages = new LinkedList<>();
	
	//links every stage to its successor; the last one is linked to null
	private void relinkStages() {
		final LinkedList<Node> temp = new LinkedList<>();
		Node node;
		// Drains the list into temp and copies it back, linking each node to its successor as it
		// goes.
		Node next = stages.pollFirst();
		while (next != null) {
			node = next;
			temp.add(node);
			next = stages.pollFirst();
			node.link(next);
			if (next != null) {
				next.link(null);
			}
		}
		stages.clear();
		stages.addAll(temp);
	}
	
	@Override
	public void insertAt(final int index, final Node target) {
		final int pos;
		final int current = stages.indexOf(target);
		// Example: for [A,B,C], insertAt(3, A) removes A first, so it is added at position 2,
		// giving [B,C,A]; a target not yet present is added at index as given, and LinkedList.add
		// throws if that exceeds the size.
		if (stages.remove(target) && current < index) {
			pos = index - 1;
		} else {
			pos = index;
		}
		stages.add(pos, target);
		this.relinkStages();
	}
	
	//this will end up adding the new target to the end of the chain.
	@Override
	public void remove(final Node target) {
		synchronized(this) {
			this.insertAt(stages.size(), target);	
		}
	}
	
	@Override
	public boolean removeMatching(final Frame frame) {
		final Node node = stages.peekFirst();
		// An empty chain rejects every frame.
		return null != node && node.accepts(frame);
	}
	
	@Override
	public boolean contains(final Node target) {
		try {
			// Returns whether the target was present, and removes it if so.
			return stages.remove(target);
		} finally {
			this.relinkStages();
		}
	}
	
	@Override
	public Node getAt(final int index) {
		try {
			// Out-of-range indexes at or above the size give null; a negative index makes
			// LinkedList.remove throw, though relinking still runs.
			if (index >= stages.size()) {
				return null;
			}
			return stages.remove(index);
		} finally {
			this.relinkStages();
		}
	}
}
