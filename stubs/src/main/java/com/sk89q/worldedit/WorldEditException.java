// Stand-in for WorldEdit's WorldEditException (not the real thing).
package com.sk89q.worldedit;

public abstract class WorldEditException extends Exception {

	protected WorldEditException(String message) {
		super(message);
	}
}
