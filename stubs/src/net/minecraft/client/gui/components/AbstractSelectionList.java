/*
 * Rows are placed anew from the scroll offset on every draw and click. Unlike the game's list,
 * there is no selected row, scrollbar or arrow-key navigation, and a clicked row does not become
 * the focused child.
 */
package net.minecraft.client.gui.components;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's scrolling list: centred rows of one height; a row's content is its box less 2 px. */
public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry> extends AbstractWidget {
    protected final Minecraft minecraft;
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scroll;

    protected AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(width, height, Component.literal(""));
        this.y = y;
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() { return children; }
    protected void addEntry(E entry) { children.add(entry); }
    public int getRowWidth() { return 220; }
    public double scrollAmount() { return scroll; }
    private int maxScroll() { return Math.max(0, children.size() * itemHeight + 4 - height); }
    public void setScrollAmount(double amount) { scroll = Math.max(0, Math.min(amount, maxScroll())); }
    @Override public boolean mouseScrolled(double x, double y, double amount) { setScrollAmount(scroll - amount * itemHeight / 2); return true; }

    protected void replaceEntries(Collection<E> entries) {
        children.clear();
        children.addAll(entries);
        setScrollAmount(scroll);
    }

    /** Places every row; returns the one under the mouse. */
    private E placeAll(double mouseX, double mouseY) {
        E at = null;
        for (int i = 0; i < children.size(); i++) {
            E e = children.get(i);
            e.x = x + width / 2 - getRowWidth() / 2;
            e.y = y + 4 + i * itemHeight - (int) scroll;
            e.width = getRowWidth();
            e.height = itemHeight - 4;
            at = isMouseOver(mouseX, mouseY) && mouseX >= e.x && mouseY >= e.y && mouseX < e.x + e.width && mouseY < e.y + e.height ? e : at;
        }
        return at;
    }

    @Override
    protected void draw(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.add("list", x, y, width, height, "scroll " + (int) scroll + "/" + maxScroll());
        E hovered = placeAll(mouseX, mouseY);
        for (E e : children) {
            if (e.y + e.height > y && e.y < y + height) {
                e.extractContent(graphics, mouseX, mouseY, e == hovered, 0);
            }
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        E entry = placeAll(event.x(), event.y());
        return entry != null && entry.mouseClicked(event, doubleClick);
    }

    public abstract static class Entry {
        int x, y, width, height;

        public int getX() { return x; }
        public int getY() { return y; }
        public int getWidth() { return width; }
        public int getContentX() { return x + 2; }
        public int getContentY() { return y + 2; }
        public int getContentRight() { return x + width - 2; }
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }
        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float pt);
    }
}
