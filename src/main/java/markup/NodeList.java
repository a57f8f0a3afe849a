package markup;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class NodeList extends ArrayList {

	private final int limit;

	NodeList(int initialCapacity, int limit) {
		super(initialCapacity);
		this.limit = limit;
	}

	public static NodeList create() {
		return new NodeList(0, 0);
	}

	/**
	 * A list made by create has a limit of 0, so this returns false for it even when it is empty.
	 */
	boolean hasRoom() {
		return size() < limit;
	}

}
