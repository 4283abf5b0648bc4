// Stand-in for WorldEdit's WorldEdit (not the real thing).
package com.sk89q.worldedit;

public final class WorldEdit {

	private static final WorldEdit INSTANCE = new WorldEdit();
	private final EditSessionFactory editSessionFactory = new EditSessionFactory();

	public static WorldEdit getInstance() {
		return INSTANCE;
	}

	public EditSessionFactory getEditSessionFactory() {
		return editSessionFactory;
	}
}
