package net.minecraft.client.gui.components;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's scrolling list: centred rows of one height, placed by the scroll, scrolled by the wheel. */
public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry> extends AbstractWidget {
    protected final Minecraft minecraft;
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scroll;

    protected AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() { return children; }
    protected void addEntry(E entry) { children.add(entry); }
    public int getRowWidth() { return 220; }
    public double scrollAmount() { return scroll; }
    private int maxScroll() { return Math.max(0, children.size() * itemHeight + 4 - height); }
    public void setScrollAmount(double amount) { scroll = Math.max(0, Math.min(amount, maxScroll())); }

    protected void replaceEntries(Collection<E> entries) {
        children.clear();
        children.addAll(entries);
        setScrollAmount(scroll);
    }

    /** Sets row i's box from the list's place and scroll, before the row is drawn or clicked. */
    private E place(int i) {
        E entry = children.get(i);
        entry.x = x + width / 2 - getRowWidth() / 2;
        entry.y = y + 4 + i * itemHeight - (int) scroll;
        entry.width = getRowWidth();
        entry.height = itemHeight - 4;
        return entry;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.add("list", x, y, width, height, "scroll " + (int) scroll + "/" + maxScroll());
        for (int i = 0; i < children.size(); i++) {
            E entry = place(i);
            if (entry.y + entry.height > y && entry.y < y + height) {
                entry.extractContent(graphics, mouseX, mouseY, isMouseOver(mouseX, mouseY) && entry.has(mouseX, mouseY), 0);
            }
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (int i = 0; i < children.size() && isMouseOver(event.x(), event.y()); i++) {
            if (place(i).has(event.x(), event.y())) {
                return children.get(i).mouseClicked(event, doubleClick);
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        setScrollAmount(scroll - amount * itemHeight / 2.0);
        return true;
    }

    /** A row. The list sets its box; the content is the box less 2 px on each side. */
    public abstract static class Entry {
        int x;
        int y;
        int width;
        int height;

        public int getX() { return x; }
        public int getY() { return y; }
        public int getWidth() { return width; }
        public int getContentX() { return x + 2; }
        public int getContentY() { return y + 2; }
        public int getContentRight() { return x + width - 2; }
        boolean has(double mouseX, double mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
                float partialTick);
    }
}
