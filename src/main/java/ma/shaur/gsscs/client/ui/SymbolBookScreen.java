/*
 * Book screen that pages through the shared Identifier's symbols, with a title page first. A
 * symbol page holds a drawboard showing the faint reference gesture plus a text widget naming the
 * symbol's kind and the last score. On left release, the player's trace is scored with
 * Identifier.distance against the symbol's gesture. A score under 8 for form symbols, or 16 for
 * others, repaints the trace as recognised. Page widgets and their textures are tracked in
 * pageWidgets and released by blankPage on each page turn and on close.
 */
package ma.shaur.gsscs.client.ui;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ma.shaur.gsscs.GSSCS;
import ma.shaur.gsscs.mixin.client.GuiGraphicsInvoker;
import ma.shaur.gsscs.spells.symbols.AbstractSymbol;
import ma.shaur.gsscs.spells.symbols.AffectSymbol;
import ma.shaur.gsscs.spells.symbols.ElementSymbol;
import ma.shaur.gsscs.spells.symbols.FormSymbol;
import ma.shaur.gsscs.spells.symbols.Recognizer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.PageButton;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.jetbrains.annotations.Nullable;

public class SymbolBookScreen extends Screen {
    private static final int BACKGROUND_TEXTURE_WIDTH = 256;
    private static final int BACKGROUND_TEXTURE_HEIGHT = 256;
    private static final int IMAGE_WIDTH = 192;
    private static final int IMAGE_HEIGHT = 192;
    private static final int CONTENT_WIDTH = 108;
    private static final int CONTENT_HEIGHT = 108;
    public static final ResourceLocation BACKGROUND_LOCATION = ResourceLocation.withDefaultNamespace("textures/gui/book.png");
    private PageButton forwardButton;
    private PageButton backButton;
    private int currentPage;
    /**
     * Taken from the shared Identifier once, when the screen is built; its size is the last page
     * number.
     */
    private Map<String, AbstractSymbol> symbols = GSSCS.getIdentifier().symbols();
    private List<AbstractWidget> pageWidgets = new ArrayList<>();

    private String currentSymbol;
    /**
     * Last score from Identifier.distance, shown in the page text; blankPage resets it on every
     * page turn.
     */
    private Float distance = Float.POSITIVE_INFINITY;

    private Component title = Component.translatable("gsscs.guide_book.view.title");
    private Component text = Component.translatable("gsscs.guide_book.view.text");

    public SymbolBookScreen() {
        super(Component.translatable("gsscs.guide_book.view.title"));
    }

    @Override
    protected void init() {
        // Buttons sit relative to the centred 192-wide book: on a 480-wide screen start is 144, so
        // back is at x 187 and forward at 260, both at y 174. setPage(0) then opens the title
        // page.
        int start = (this.width - IMAGE_WIDTH) / 2;

        forwardButton = this.addRenderableWidget(
                new PageButton(start + 116, 174, true, this::nextPage, true)
        );
        backButton = this.addRenderableWidget(
                new PageButton(start + 43, 174, false, this::previousPage, true)
        );
        setPage(0);
    }

    private void previousPage(@Nullable Button button) {
        setPage(currentPage - 1);
    }

    private void nextPage(@Nullable Button button) {
        setPage(currentPage + 1);
    }

    // Page 0 is the title page, page n shows the n-th symbol
    private void setPage(int page) {
        // Valid pages run from 0 to symbols.size(), so with three symbols pages 0..3 exist and a
        // turn past either end does nothing.
        if (page < 0 || page > symbols.size())
            return;

        currentPage = page;
        // The old page's widgets and textures go first, so two pages never stack.
        blankPage();
        // Left edge of the content column, 42 pixels into the book image.
        int start = (this.width - IMAGE_WIDTH) / 2 + 42;

        if (page != 0) {
            // A map has no index, so the key is found by stepping the key iterator page times;
            // page 1 is the first key in the map's own iteration order.
            Iterator<String> symbolSet = symbols.keySet().iterator();
            currentSymbol = symbolSet.next();
            for (int i =0; i < page - 1; i++) {
                currentSymbol = symbolSet.next();
            }
            // The drawboard is added before the text widget; mouseReleased relies on that order to
            // score a trace before rewriting the text.
            addPageVidget(new SymbolDrawboard( start, 47, CONTENT_WIDTH, CONTENT_HEIGHT, symbols.get(currentSymbol)));
            // The heading key depends on the symbol's class; mouseReleased repeats the same
            // switch, so a new symbol kind must be added in both.
            String key = switch (symbols.get(currentSymbol)) {
                case FormSymbol formSymbol -> "gsscs.guide_book.view.form_symbol";
                case AffectSymbol affectSymbol -> "gsscs.guide_book.view.affect_symbol";
                case ElementSymbol elementSymbol -> "gsscs.guide_book.view.element_symbol";
                default -> "gsscs.guide_book.view.symbol";
            };
            addPageVidget(new MultiLineTextWidget(start, 17, Component.translatable(key, currentSymbol).append(Component.literal("\n")).append(Component.translatable("gsscs.guide_book.view.distance", Float.toString(distance))), this.font).setMaxWidth(CONTENT_WIDTH).setMaxRows(3));
        } else
            currentSymbol = "";

        updatePageButtons();
    }

    private void updatePageButtons() {
        // Back is hidden on the title page and forward on the last symbol page, matching the range
        // setPage accepts.
        this.backButton.visible = this.currentPage > 0;
        this.forwardButton.visible = this.currentPage < this.symbols.size();
    }

    private void blankPage() {
        // A new page starts without showing the previous trace's score.
        distance = Float.MAX_VALUE;
        // Textures are closed before the widgets are dropped, so no GPU texture is leaked on a
        // page turn or when the book closes.
        pageWidgets.forEach(widget -> {
            if (widget instanceof SymbolDrawboard drawboard) {
                if (drawboard.background != null)
                    drawboard.background.close();
                if (drawboard.drawn != null)
                    drawboard.drawn.close();
            }
        });
        // Widgets leave the screen before the list is cleared, since the list is what says which
        // widgets belong to the page.
        pageWidgets.forEach(this::removeWidget);
        pageWidgets.clear();
    }

    @Override
    public void removed() {
        super.removed();
        // Frees the shown page's drawboard textures when the book closes.
        blankPage();
    }

    /**
     * Every page widget goes through here, so blankPage can find and remove it later.
     */
    private void addPageVidget(AbstractWidget widget) {
        pageWidgets.add(widget);
        addRenderableWidget(widget);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        int start = (this.width - IMAGE_WIDTH) / 2 + 42;

        // The title page has no widgets, so its text is drawn directly; symbol pages are drawn
        // only by super.render through their widgets.
        if (currentPage == 0) {
            int top = 17;
            List<FormattedCharSequence> formated = font.split(title, CONTENT_WIDTH);
            FormattedCharSequence seq;
            for (int i = 0; i < formated.size(); i++) {
                seq = formated.get(i);
                guiGraphics.drawString(this.font, seq, start + 54 - font.width(seq) / 2, top, 0xFF000000, false);
                top += 9;
            }
            // One empty 9-pixel line separates title and body.
            top += 9;
            formated = font.split(text, CONTENT_WIDTH);
            for (int i = 0; i < formated.size(); i++) {
                seq = formated.get(i);
                guiGraphics.drawString(this.font, seq, start, top, 0xFF000000, false);
                top += 9;
            }
        }

        super.render(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.renderBackground(guiGraphics, mouseX, mouseY, partialTicks);
        // Draws the 192x192 top-left part of the 256x256 book texture, centred horizontally, 2
        // pixels from the top.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND_LOCATION, (this.width - IMAGE_WIDTH) / 2, 2, 0f, 0f, IMAGE_WIDTH, IMAGE_HEIGHT, BACKGROUND_TEXTURE_WIDTH, BACKGROUND_TEXTURE_HEIGHT);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent mouseButtonEvent) {
        // Runs on every left or right release anywhere on the screen, not only over the drawboard.
        for (AbstractWidget widget : pageWidgets) {
            if (mouseButtonEvent.button() == 0) {
                if (widget instanceof SymbolDrawboard drawboard) {
                    try {
                        // A trace that makes the scoring throw is ignored here, leaving distance
                        // unchanged, and the text widget then still shows that older value.
                        distance = GSSCS.getIdentifier().distance(new Recognizer.Gesture(drawboard.points.toArray(Recognizer.Point[]::new)), drawboard.symbol.getGesture());
                        if (drawboard.symbol instanceof FormSymbol) {
                            // Form symbols need a closer match than other kinds: a distance of 10
                            // passes for an element symbol but not for a form symbol.
                            if (distance < 8f) {
                                drawboard.recongised(drawboard.points.toArray(Recognizer.Point[]::new));
                            }
                        } else {
                            if (distance < 16f) {
                                drawboard.recongised(drawboard.points.toArray(Recognizer.Point[]::new));
                            }
                        }
                    } catch (NullPointerException | ArrayIndexOutOfBoundsException ignore) {}
                } else if (widget instanceof MultiLineTextWidget stringWidget) {
                    // Text widgets exist only on symbol pages, so currentSymbol is a real key
                    // here.
                    String key = switch (symbols.get(currentSymbol)) {
                        case FormSymbol formSymbol -> "gsscs.guide_book.view.form_symbol";
                        case AffectSymbol affectSymbol -> "gsscs.guide_book.view.affect_symbol";
                        case ElementSymbol elementSymbol -> "gsscs.guide_book.view.element_symbol";
                        default -> "gsscs.guide_book.view.symbol";
                    };
                    stringWidget.setMessage(Component.translatable(key, currentSymbol).append(Component.literal("\n")).append(Component.translatable("gsscs.guide_book.view.distance", Float.toString(distance))));
                }
            } else if (mouseButtonEvent.button() == 1) {
                if (widget instanceof SymbolDrawboard drawboard) {
                    // A right release wipes the trace without touching the shown distance.
                    drawboard.clearInput();
                }
            }
        }
        return super.mouseReleased(mouseButtonEvent);
    }

    /**
     * Holds two textures the size of the widget: background with the fill and faint reference
     * gesture, and drawn with the player's trace. Both belong to this widget and are closed by
     * blankPage.
     */
    private static class SymbolDrawboard extends AbstractWidget {
        private final AbstractSymbol symbol;
        private DynamicTexture background;
        private DynamicTexture drawn;

        private ArrayList<Recognizer.Point> points = new ArrayList<Recognizer.Point>();
        private int lastStoke = -1;

        public SymbolDrawboard(int x, int y, int width, int height, AbstractSymbol symbol) {
            super(x, y, width, height, CommonComponents.EMPTY);
            this.symbol = symbol;
            drawn = new DynamicTexture("guide_input_texture", width, height, true);
            drawn.upload();
            background = new DynamicTexture("guide_background_texture", width, height, true);
            NativeImage pixels = background.getPixels();
            pixels.fillRect(0, 0, width, height, 0x2F1A1A1A);
            // Gesture points are centred on 0, so shift them by 0.5 into texture space
            Recognizer.Point[] points = symbol.getGesture().getPoints();
            for (int i = 0; i < points.length; i += 2) {
                // Gesture points come in start/end pairs and are scaled inside a one-pixel border:
                // with width 108, x = 0 lands at 1 + 0.5*106 = 54, while -0.5 and 0.5 land at 1
                // and 107.
                DrawingUtil.line(pixels, 1 + (int)((points[i].getX() + 0.5F) * (width - 2)), 1 + (int)((points[i].getY() + 0.5F) * (height - 2)), 1 + (int)((points[i + 1].getX() + 0.5F) * (width - 2)), 1 + (int)((points[i + 1].getY() + 0.5F) * (height - 2)), 0x900A0A0A, true);
            }

            background.upload();
        }

        @Override
        public boolean mouseDragged(MouseButtonEvent mouseButtonEvent, double dragX, double dragY) {
            // As on the cast screen, only the previous position has to be inside the widget.
            if (mouseButtonEvent.button() == 0 && mouseButtonEvent.x() - dragX >= getX() && mouseButtonEvent.x() - dragX< getX() + width && mouseButtonEvent.y() - dragY >= getY() && mouseButtonEvent.y() - dragY < getY() + height) {
                // No border inset here: the texture matches the widget size, so a mouse 54 pixels
                // right of getX() gives xRel 0.5 and pixel 54 on a 108-wide texture.
                float xRel = (float)((mouseButtonEvent.x() - getX())/ width);
                float yRel = (float)((mouseButtonEvent.y() - getY())/ height);
                float xPrevRel = (float)((mouseButtonEvent.x() - getX() - dragX)/ width);
                float yPrevRel = (float)((mouseButtonEvent.y() - getY() - dragY)/ height);

                int tWidth = drawn.getPixels().getWidth();
                int tHeight = drawn.getPixels().getHeight();

                int x0 = (int)(xPrevRel * tWidth);
                int x1 = (int)(xRel * tWidth);
                int y0 = (int)(yPrevRel * tHeight);
                int y1 = (int)(yRel * tHeight);

                // Each drag event is its own pair with a new stroke id, keeping the list
                // even-length for recongised.
                points.add(new Recognizer.Point(x0, y0, ++lastStoke));
                points.add(new Recognizer.Point(x1, y1, lastStoke));

                // The line's result is ignored here, and the texture is re-uploaded either way.
                DrawingUtil.line(drawn.getPixels(), x0, y0, x1, y1, 0xFF0000FF, true);
                drawn.upload();

                return true;
            }
            return super.mouseDragged(mouseButtonEvent, dragX, dragY);
        }

        /**
         * The background is blitted first so the trace sits on top of the reference gesture.
         */
        @Override
        protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
            ((GuiGraphicsInvoker) guiGraphics).invokeSubmitBlit(RenderPipelines.GUI_TEXTURED, background.getTextureView(), getX(), getY(), getX() + width, getY() + height, 0f, 1f, 0f, 1f, -1);
            ((GuiGraphicsInvoker) guiGraphics).invokeSubmitBlit(RenderPipelines.GUI_TEXTURED, drawn.getTextureView(), getX(), getY(), getX() + width, getY() + height, 0f, 1f, 0f, 1f, -1);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {

        }

        /**
         * Repaints the matched pairs in the recognised colour on the trace texture and empties the
         * list, so the next score counts only new strokes.
         */
        public void recongised(Recognizer.Point[] points) {
            this.points = new ArrayList<>();
            NativeImage pixels = drawn.getPixels();
            for (int i = 0; i < points.length; i += 2) {
                DrawingUtil.line(pixels, (int)points[i].getX(), (int)points[i].getY(), (int)points[i + 1].getX(), (int)points[i + 1].getY(), 0xFF000000, true);
            }
            drawn.upload();
        }

        private void clearInput() {
            points = new ArrayList<>();
            NativeImage pixels = drawn.getPixels();
            // Filling with zero makes the trace layer fully transparent again; lastStoke keeps
            // counting, so stroke ids are not reused.
            pixels.fillRect(0, 0, pixels.getWidth(), pixels.getHeight(), 0x0);
            drawn.upload();
        }
    }
}
