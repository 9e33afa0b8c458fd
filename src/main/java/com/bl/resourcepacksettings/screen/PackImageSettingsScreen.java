package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession;
import com.bl.resourcepacksettings.ResourcePackSettingsClient;
import com.bl.resourcepacksettings.RpsConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.Pack;

import org.lwjgl.glfw.GLFW;

/**
 * The settings screen for a single pack. One scrollable list where each file can be
 * turned on or off, plus the asset-dependency actions (Jump and Relations).
 *
 * Image and non-image files are split into two collapsible categories.
 */
public class PackImageSettingsScreen extends Screen {
    private static final int COLOR_SUBTITLE = 0xFFA0A0A0;
    private static final int COLOR_TEXT = 0xFFFFFFFF;

    /**
     * The two groups. {@code TEXTURES} holds every image; every non-image
     * resource falls under {@code OTHERS}.
     */
    public enum Category { TEXTURES, OTHERS }

    private final Screen parent;
    private final Pack pack;
    /**
     * Working set of disabled files as Identifier strings. Edits land here and reach RpsConfig
     * only in onClose.
     */
    private final Set<String> disabled;
    /**
     * Immutable copy taken at construction. onClose compares against it to decide whether to save
     * and reload.
     */
    private final Set<String> originalDisabled;
    /** Category groups the user has expanded in the list. */
    private final Set<Category> expandedCategories = EnumSet.noneOf(Category.class);

    // Prompts waiting to be handled: "also turn this OFF?" / "also turn this ON?".
    private record PromptEntry(PackImageSession.PackImage target, boolean turningOn) {}
    /**
     * FIFO of pending follow-up prompts for one toggle. promptSeen makes sure each file is queued
     * at most once per chain, so a cycle of references cannot loop forever.
     */
    private final Deque<PromptEntry> promptQueue = new ArrayDeque<>();
    private final Set<Identifier> promptSeen = new HashSet<>();
    private Set<String> chainSnapshot = Set.of(); // state to revert on ESC
    /**
     * Set by handOff so the next removed() keeps the session open. removed() resets it, so it
     * covers one screen change only.
     */
    private boolean keepSessionOnRemove;
    /**
     * -1 means no scroll position is stored.
     */
    private double savedScroll = -1; // scroll position to restore when returning from a child screen
    private Identifier pendingFocus; // row to centre after re-entering from a jump
    /**
     * A time in epoch milliseconds. Clicks before it are swallowed.
     */
    private long clickGraceUntil;  // ignore clicks briefly after re-entering, so the jump click doesn't fall through
    private List<PackImageSession.PackImage> currentWarnings = List.of();
    private Set<Identifier> yellowBefore; // set while a change chain runs
    private List<PackImageSession.PackImage> toastFiles = List.of();
    private long toastUntil;
    private int toastX, toastY, toastWidth;
    private Button warnButton;
    /**
     * False until warnings have been computed with a ready graph. tick() recomputes once when the
     * graph becomes ready.
     */
    private boolean warningsSynced;
    private PackImageSession session;
    private ImageEntryList list;
    private EditBox search;
    private String filter = "";

    public PackImageSettingsScreen(Screen parent, Pack pack) {
        super(Component.literal(""));
        this.parent = parent;
        this.pack = pack;
        // Copied so the config's own set is not changed until onClose.
        this.disabled = new HashSet<>(RpsConfig.disabledFor(pack.getId()));
        this.originalDisabled = Set.copyOf(this.disabled);
    }

    // Leave a lot of dead space at the bottom so the buttons are clearly separated from the list.
    private static final int BOTTOM_RESERVED = 136;

    @Override
    protected void init() {
        Lang.detect();
        // The session is opened once and kept across re-entries from child screens.
        if (session == null) {
            // init() runs again on every setScreen(this) and on resize. Opening only when null
            // keeps one session across child screens.
            session = PackImageSession.open(pack);
        }

        // The list is never shorter than 20px. For example, a height of 240 gives 240 - 136 = 104.
        int listHeight = Math.max(20, this.height - BOTTOM_RESERVED);
        list = new ImageEntryList(this.minecraft, this, this.width, listHeight, 72);
        list.setX(0);
        this.addRenderableWidget(list);

        // Search box centered under the title, above the list.
        search = new EditBox(this.font, this.width / 2 - 150, 38, 300, 20,
                Lang.tr("Search by file name", "ファイル名で検索"));
        search.setHint(Lang.tr("Search by name or type", "名前・種類で検索"));
        search.setValue(this.filter);
        // Every edit to the search text rebuilds the rows and scrolls back to the top.
        search.setResponder(value -> {
            this.filter = value;
            this.refreshList();
            list.setScrollAmount(0);
        });
        this.addRenderableWidget(search);

        // A clear, well-separated button row at the bottom. These act on the currently
        // matching (filtered) files only.
        int buttonY = this.height - 56;
        this.addRenderableWidget(Button.builder(Lang.tr("Turn all on", "すべてオン"),
                        b -> setAllFiltered(true))
                .bounds(this.width / 2 - 154, buttonY, 100, 20).build());
        this.addRenderableWidget(Button.builder(Lang.tr("Turn all off", "すべてオフ"),
                        b -> setAllFiltered(false))
                .bounds(this.width / 2 - 50, buttonY, 100, 20).build());
        this.addRenderableWidget(Button.builder(Lang.tr("Reset", "リセット"), b -> openConfirmReset())
                .bounds(this.width / 2 + 54, buttonY, 100, 20).build());
        this.addRenderableWidget(Button.builder(Lang.tr("Done", "完了"), b -> this.onClose())
                .bounds(this.width / 2 - 100, this.height - 28, 200, 20).build());

        // Bottom-right warnings button. Visible only while something is "yellow".
        // The button always opens the full breakdown of all current warnings.
        this.warnButton = this.addRenderableWidget(Button.builder(Component.literal(""),
                        b -> openBreakdown(currentWarnings, false))
                .bounds(this.width - 95, this.height - 24, 90, 20).build());

        // Order matters: warnings read disabled and session, and the button reads the warnings
        // just computed.
        this.refreshList();
        this.recomputeWarnings();
        this.updateWarnButton();
        // If the graph is already built, the warnings above are complete.
        this.warningsSynced = session != null && session.isGraphReady();

        // Consume a pending jump: centre the target row in the list and grant a brief
        // click grace window so the jump click can't fall through.
        if (pendingFocus != null) {
            // The row can be found because jumpToRelated cleared the filter and expanded the
            // target's category before this init().
            if (!list.focusFile(pendingFocus)) {
                ResourcePackSettingsClient.LOGGER.warn("Jump target row not found: {}", pendingFocus);
            }
            pendingFocus = null;
            // A jump takes priority over a stored scroll, which is dropped.
            savedScroll = -1;
            // 250 ms during which mouseClicked swallows every click.
            clickGraceUntil = System.currentTimeMillis() + 250L;
        } else if (savedScroll >= 0) {
            // Coming back from a child screen: restore the scroll position the user left.
            list.setScrollAmount(savedScroll);
            savedScroll = -1;
            clickGraceUntil = System.currentTimeMillis() + 250L;
        }

        this.setInitialFocus(search);
        this.minecraft.textInputManager().startTextInput();
        if (Lang.needsIme()) {
            // Set the GLFW IME input mode for languages that need it.
            GLFW.glfwSetInputMode(this.minecraft.getWindow().handle(), GLFW.GLFW_IME, GLFW.GLFW_TRUE);
        }
    }

    @Override
    public void tick() {
        super.tick();
        this.minecraft.textInputManager().startTextInput();
        // Once the graph becomes ready, surface any warnings we couldn't compute
        // while it was cold.
        if (!warningsSynced && session != null && session.isGraphReady()) {
            warningsSynced = true;
            this.recomputeWarnings();
            this.updateWarnButton();
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Ignore clicks while the post-jump grace window is open, so the very click that
        // triggered the jump cannot also press a button on the freshly-jumped row.
        if (System.currentTimeMillis() < clickGraceUntil) {
            // Returning true marks the click handled, so no widget sees it.
            return true;
        }
        // Clicking the "new warnings" toast opens the breakdown of just those files.
        if (toastActive() && event.button() == 0
                && event.x() >= toastX - 4 && event.x() < toastX + toastWidth + 4
                && event.y() >= toastY - 4 && event.y() < toastY + 13) {
            // The hit box is the same rectangle the toast is drawn in: 4px around the text, down
            // to toastY + 13. toastX and toastWidth come from the last render.
            openBreakdown(toastFiles, true);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    /** Rebuilds the category groups; within each, rows are filtered by the search text. */
    private void refreshList() {
        if (list == null) {
            return;
        }
        List<ImageEntryList.Row> rows = new ArrayList<>();
        // Once a search is active, categories are force-expanded (see isExpanded) so
        // matches are never hidden behind a closed group. Clearing the query restores
        // the manual collapsed state.
        List<PackImageSession.PackImage> images = matching(session == null ? List.of() : session.images(), true);
        List<PackImageSession.PackImage> others = matching(session == null ? List.of() : session.others(), false);
        // Headers are always added, even with zero matches, so a category can still be toggled.
        rows.add(list.headerRow(Category.TEXTURES, images.size(), isExpanded(Category.TEXTURES)));
        if (isExpanded(Category.TEXTURES)) {
            for (PackImageSession.PackImage image : images) {
                rows.add(list.fileRow(image, true));
            }
        }
        rows.add(list.headerRow(Category.OTHERS, others.size(), isExpanded(Category.OTHERS)));
        if (isExpanded(Category.OTHERS)) {
            for (PackImageSession.PackImage other : others) {
                rows.add(list.fileRow(other, false));
            }
        }
        list.setRows(rows);
    }

    /** A category shows expanded when the user opened it or a search is active. */
    private boolean isExpanded(Category category) {
        // A filter of only whitespace counts as no search.
        return expandedCategories.contains(category) || !filter.trim().isEmpty();
    }

    /** Fills the search box with {@code query} so matching files are listed without typing. */
    public void searchFor(String query) {
        if (search != null) {
            search.setValue(query); // the responder refreshes the list and resets scroll
        }
    }

    /** Expands/collapses a category group, then rebuilds the list. */
    public void toggleCategory(Category category) {
        // Set.remove returns false when the category was absent, so this toggles membership.
        if (!expandedCategories.remove(category)) {
            expandedCategories.add(category);
        }
        this.refreshList();
    }

    public Component categoryLabel(Category category) {
        return category == Category.TEXTURES
                ? Lang.tr("Textures", "テクスチャ")
                : Lang.tr("Other files", "その他");
    }

    /** Files in {@code files} matching the search text (matches name or kind tag). */
    private List<PackImageSession.PackImage> matching(List<PackImageSession.PackImage> files, boolean image) {
        // Trimmed and lowercased with Locale.ROOT, so matching ignores case the same way under any
        // default locale.
        String needle = filter.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            // With no search, this returns the session's own list rather than a copy.
            return files;
        }
        List<PackImageSession.PackImage> matches = new ArrayList<>();
        for (PackImageSession.PackImage file : files) {
            if (file.fileName().toLowerCase(Locale.ROOT).contains(needle)
                    || ImageEntryList.FileRow.tagFor(file, image).toLowerCase(Locale.ROOT).contains(needle)) {
                matches.add(file);
            }
        }
        return matches;
    }

    /** Turns every currently matching file (images + others) on or off. */
    private void setAllFiltered(boolean enabled) {
        if (session == null) {
            return; // nothing to toggle yet
        }
        // The snapshot is taken before any change, so endChange can toast only the files that
        // became yellow now.
        beginChange();
        // Copied into a new list, because matching() may return the session's list, and addAll
        // would otherwise change it.
        List<PackImageSession.PackImage> targets = new ArrayList<>(matching(session.images(), true));
        targets.addAll(matching(session.others(), false));
        for (PackImageSession.PackImage file : targets) {
            if (enabled) {
                disabled.remove(file.id().toString());
            } else {
                disabled.add(file.id().toString());
            }
        }
        endChange();
    }

    public PackImageSession session() {
        return session;
    }

    public boolean isEnabled(PackImageSession.PackImage image) {
        return !disabled.contains(image.id().toString());
    }

    /** Enabled state by id. */
    public boolean isEnabledId(Identifier id) {
        return !disabled.contains(id.toString());
    }

    /**
     * Switches to a child screen while remembering only the view (scroll position).
     * Which files are currently enabled is never saved or restored: a value set on a
     * child screen takes effect immediately and is not reverted when returning.
     */
    private void handOff(Screen child) {
        // Only the first hand-off away from this screen saves the scroll and the keep flag. When
        // one child replaces another, this screen's removed() does not run again, and the saved
        // state must not be overwritten.
        if (this.minecraft.screen == this) {
            keepSessionOnRemove = true; // keep the session open while we hand off
            savedScroll = list == null ? -1 : list.scrollAmount();
        }
        this.minecraft.setScreen(child);
    }

    private boolean isYellow(PackImageSession.PackImage file) {
        if (session == null) {
            return false;
        }
        // Enabled files are never yellow.
        if (!disabled.contains(file.id().toString())) {
            return false;
        }
        // Only disabled files with at least one enabled related file can be "yellow".
        boolean anyOn = false;
        for (Identifier related : session.relatedToNow(file.id())) {
            if (isEnabledId(related)) {
                anyOn = true;
                break;
            }
        }
        if (!anyOn) {
            return false;
        }
        // Files without a fallback provider are not flagged while an enabled file references them.
        if (!session.hasFallbackProvider(file)) {
            // An enabled referencer suppresses the warning only for files that have no fallback
            // provider.
            for (Identifier referencer : session.referencersOfNow(file.id())) {
                if (isEnabledId(referencer)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Recomputes the yellow set of disabled files that are flagged as warnings. */
    private void recomputeWarnings() {
        if (session == null) {
            currentWarnings = List.of();
            return;
        }
        List<PackImageSession.PackImage> warnings = new ArrayList<>();
        for (PackImageSession.PackImage file : session.images()) {
            if (isYellow(file)) {
                warnings.add(file);
            }
        }
        for (PackImageSession.PackImage file : session.others()) {
            if (isYellow(file)) {
                warnings.add(file);
            }
        }
        currentWarnings = warnings;
    }

    private void updateWarnButton() {
        if (warnButton == null) {
            return;
        }
        // The button is hidden while there are no warnings.
        warnButton.visible = !currentWarnings.isEmpty();
        warnButton.setMessage(Component.literal(
                Lang.fmt("Warnings %1$d", "警告 %1$d件", currentWarnings.size())));
    }

    /** Snapshot of the yellow set before a change. */
    private void beginChange() {
        // Recomputed first, so the snapshot matches the current disabled set.
        this.recomputeWarnings();
        Set<Identifier> before = new HashSet<>();
        for (PackImageSession.PackImage file : currentWarnings) {
            before.add(file.id());
        }
        yellowBefore = before;
    }

    /** After a change: recompute and toast any newly-yellow files. */
    private void endChange() {
        this.recomputeWarnings();
        // null when no change is in progress, for example after promptCancel. Then no toast is
        // shown.
        if (yellowBefore != null) {
            List<PackImageSession.PackImage> newly = new ArrayList<>();
            for (PackImageSession.PackImage file : currentWarnings) {
                if (!yellowBefore.contains(file.id())) {
                    newly.add(file);
                }
            }
            if (!newly.isEmpty()) {
                toastFiles = newly;
                // The toast stays for 5000 ms from the end of the change.
                toastUntil = System.currentTimeMillis() + 5000L;
            }
            yellowBefore = null;
        }
        this.updateWarnButton();
        // Rows are rebuilt last, so they reflect the final disabled set.
        this.refreshList();
    }

    private boolean toastActive() {
        return toastUntil > System.currentTimeMillis() && !toastFiles.isEmpty();
    }

    public void openConfirmReset() {
        handOff(new ConfirmResetScreen(this));
    }

    public void performReset() {
        this.beginChange();
        disabled.clear();
        this.endChange();
        // Returning to this screen runs init() again, which restores the scroll saved by handOff.
        this.minecraft.setScreen(this);
    }

    /** Opens the warning breakdown; {@code recentOnly} shows just the new files. */
    public void openBreakdown(List<PackImageSession.PackImage> files, boolean recentOnly) {
        // An empty list or a missing session opens nothing.
        if (files.isEmpty() || session == null) {
            return;
        }
        handOff(new WarningBreakdownScreen(this, session, files, recentOnly));
    }

    public void toggle(PackImageSession.PackImage file) {
        this.beginChange();
        // Snapshot the pack state before this click's prompt chain, so ESC can undo the
        // whole chain back to right before the click.
        chainSnapshot = new HashSet<>(disabled);
        String key = file.id().toString();
        // Set.remove returns true only if the file was disabled, which means this click turns it
        // on.
        boolean turningOn = disabled.remove(key);
        if (!turningOn) {
            disabled.add(key);
        }
        queueRelatedPrompts(file, turningOn);
        // With nothing queued, this runs endChange at once. The screen is still this one, so no
        // setScreen happens.
        showNextPrompt();
    }

    /**
     * After toggling {@code file}, queue a prompt for each related file that still needs
     * the same state:
     *  - were turned OFF  -> referencers that are still ON   ("also turn them off?")
     *  - were turned ON   -> direct references still OFF     ("also turn them on?")
     */
    private void queueRelatedPrompts(PackImageSession.PackImage file, boolean turningOn) {
        if (session == null) {
            return;
        }
        if (!turningOn) {
            // Files still load from an enabled provider when this one is off: nothing breaks.
            if (session.hasFallbackProvider(file)) {
                return;
            }
            for (Identifier referencer : session.referencersOf(file.id())) {
                // promptSeen.add both tests and records the file. A declined prompt is not asked
                // again in the same chain.
                if (!disabled.contains(referencer.toString()) && promptSeen.add(referencer)) {
                    PackImageSession.PackImage target = session.byId(referencer);
                    if (target != null) {
                        promptQueue.add(new PromptEntry(target, false));
                    }
                }
            }
        } else {
            for (Identifier referenced : session.referencesOf(file.id())) {
                if (disabled.contains(referenced.toString()) && promptSeen.add(referenced)) {
                    PackImageSession.PackImage target = session.byId(referenced);
                    // Files still served by an enabled provider need no follow-up.
                    if (target != null && !session.hasFallbackProvider(target)) {
                        promptQueue.add(new PromptEntry(target, true));
                    }
                }
            }
        }
    }

    /** Pops the next still-pending prompt and shows it, or closes back to this screen. */
    private void showNextPrompt() {
        while (!promptQueue.isEmpty()) {
            PromptEntry entry = promptQueue.poll();
            boolean targetOff = disabled.contains(entry.target().id().toString());
            // Entries can be stale when an earlier answer already set the target. A turn-on prompt
            // needs the target off, a turn-off prompt needs it on, and stale entries are skipped.
            if (targetOff == entry.turningOn()) { // still holds the state it needs
                handOff(new RelatedFilePromptScreen(this, entry.target(),
                        promptQueue.size(), entry.turningOn()));
                return;
            }
        }
        // Queue drained: clear the chain bookkeeping and refresh the view.
        promptSeen.clear();
        this.endChange();
        // After a prompt answer the prompt is still showing. With no prompt shown, this screen is
        // already current.
        if (this.minecraft.screen != this) { // not yet back after the last prompt
            this.minecraft.setScreen(this);
        }
    }

    // --- Asset dependency graph ("Relations") ---

    /** Opens the list of files related to {@code file}, sorted by path. */
    public void openRelatedFiles(PackImageSession.PackImage file) {
        if (session == null) {
            return;
        }
        List<PackImageSession.PackImage> related = new ArrayList<>();
        for (Identifier id : session.relatedTo(file.id())) {
            PackImageSession.PackImage target = session.byId(id);
            if (target != null) {
                related.add(target);
            }
        }
        if (related.isEmpty()) {
            return;
        }
        // Sorted by path so the order does not depend on the graph's order.
        related.sort((a, b) -> a.path().compareTo(b.path()));
        handOff(new RelatedFilesScreen(this, file, related));
    }

    /** Returns to this screen with the search cleared and the list focused on {@code target}. */
    public void jumpToRelated(PackImageSession.PackImage target) {
        this.filter = "";
        this.pendingFocus = target.id();
        // A .png file is treated as a texture. Expanding its group makes sure the target row
        // exists when init() builds the list.
        this.expandedCategories.add(target.path().endsWith(".png") ? Category.TEXTURES : Category.OTHERS);
        // Hop back to this same screen via setScreen(this) so init() fires,
        // which consumes pendingFocus and centres the target row.
        this.minecraft.setScreen(this);
    }

    /** Returns to this screen from a child screen. */
    public void returnFromChild() {
        this.minecraft.setScreen(this);
    }

    public void promptAnswer(PackImageSession.PackImage target, boolean fix, boolean turningOn) {
        if (fix) {
            String key = target.id().toString();
            // Set.remove and Set.add report whether anything changed. A file already in the wanted
            // state adds no further prompts.
            boolean changed = turningOn ? disabled.remove(key) : disabled.add(key);
            if (changed) {
                // Changing the related file may itself reveal further files to prompt for.
                queueRelatedPrompts(target, turningOn);
            }
        }
        showNextPrompt();
    }

    /** ESC during the prompt chain reverts everything back to before the click. */
    public void promptCancel() {
        // The whole chain is undone by restoring the snapshot taken in toggle().
        disabled.clear();
        disabled.addAll(chainSnapshot);
        promptQueue.clear();
        promptSeen.clear();
        // Cleared so no toast appears for a cancelled chain. The rows are rebuilt by init() after
        // setScreen(this).
        yellowBefore = null;
        this.recomputeWarnings();
        this.updateWarnButton();
        this.minecraft.setScreen(this);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Super draws every widget, then we draw the header text on top.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        graphics.centeredText(this.font, pack.getTitle(), this.width / 2, 12, COLOR_TEXT);
        graphics.centeredText(this.font, Lang.tr("Pack content settings", "パック内容の設定"),
                this.width / 2, 24, COLOR_SUBTITLE);

        // Whole-pack summary: enabled/total for Textures and for Other files,
        // counted across the entire pack (independent of the search filter).
        int imageTotal = session == null ? 0 : session.images().size();
        int otherTotal = session == null ? 0 : session.others().size();
        // Counted over the whole pack, ignoring the search. For example, 40 images with 3 disabled
        // shows 37/40.
        int imagesOn = imageTotal
                - (int) (session == null ? 0 : session.images().stream().filter(f -> disabled.contains(f.id().toString())).count());
        int othersOn = otherTotal
                - (int) (session == null ? 0 : session.others().stream().filter(f -> disabled.contains(f.id().toString())).count());
        String summary = Lang.fmt("Textures %1$d/%2$d on   Other %3$d/%4$d on",
                "テクスチャ 有効 %1$d/%2$d   その他 有効 %3$d/%4$d",
                imagesOn, imageTotal, othersOn, otherTotal);
        graphics.centeredText(this.font, Component.literal(summary), this.width / 2, 61, COLOR_SUBTITLE);

        // Toast: appears when a change introduces new "yellow" files, and disappears
        // after five seconds. Click the toast itself to open the breakdown.
        if (toastActive()) {
            String text = Lang.fmt("\u26a0 %1$d new warning(s) (click)",
                    "\u26a0 \u65b0\u3057\u3044\u8b66\u544a %1$d\u4ef6 (\u30af\u30ea\u30c3\u30af\u3067\u5185\u8a33)", toastFiles.size());
            // Position and width are stored during render because mouseClicked uses them for the
            // toast's hit box.
            toastWidth = this.font.width(text);
            toastX = this.width - toastWidth - 10;
            toastY = 30;
            // The box is 4px larger than the text on each side: 8px wider than the text and 17px
            // tall.
            graphics.fill(toastX - 4, toastY - 4, toastX + toastWidth + 4, toastY + 13, 0xE0262008);
            graphics.outline(toastX - 4, toastY - 4, toastWidth + 8, 17, 0xFFFFC94D);
            graphics.text(this.font, text, toastX, toastY, 0xFFFFC94D);
        }

        boolean searching = !filter.trim().isEmpty();
        // Only one center message shows: unreadable pack first, then an empty pack, then no
        // matches.
        if (session == null) {
            graphics.centeredText(this.font, Lang.tr("This pack could not be read.",
                    "このリソースパックを読み込めませんでした。"), this.width / 2, this.height / 2, 0xFFFF5555);
        } else if (imageTotal + otherTotal == 0) {
            graphics.centeredText(this.font, Lang.tr("This pack contains no files.",
                    "このリソースパックにファイルはありません。"), this.width / 2, this.height / 2, COLOR_SUBTITLE);
        } else if (searching && matching(session.images(), true).isEmpty()
                && matching(session.others(), false).isEmpty()) {
            graphics.centeredText(this.font, Lang.tr("No files match your search.",
                    "検索に一致するファイルがありません。"), this.width / 2, this.height / 2, COLOR_SUBTITLE);
        }
    }

    @Override
    public void onClose() {
        // Set equality compares contents, so toggling a file and toggling it back counts as no
        // change.
        boolean changed = !disabled.equals(originalDisabled);
        if (changed) {
            RpsConfig.setDisabledFor(pack.getId(), disabled);
            RpsConfig.save();
        }
        // Leaving to the parent runs removed() with keepSessionOnRemove false, which closes the
        // session before the reload.
        this.minecraft.setScreen(parent);
        // Only reload when something actually changed.
        if (changed) {
            // Config is saved above, so the reload sees the new disabled set.
            this.minecraft.reloadResourcePacks();
        }
    }

    @Override
    public void removed() {
        this.minecraft.textInputManager().stopTextInput();
        // True only right after handOff: the session must stay open for the child and for the
        // return.
        if (keepSessionOnRemove) {
            keepSessionOnRemove = false; // handing off to a child screen; keep the session open
            return;
        }
        if (session != null) {
            session.close();
            session = null;
        }
    }
}
