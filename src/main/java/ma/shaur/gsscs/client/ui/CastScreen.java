/*
 * Drawing surface for casting that stays open while the cast key is held. Left-drag segments are
 * drawn onto a texture and recorded as point pairs. Each left-button release sends all recorded
 * points through ClientNetworkHandler. recongised repaints matched pairs in another colour and
 * empties the list, while a right release erases what is still unrecognised. Closing frees the
 * texture, clears the send queue, tells the server the cast ended and stamps LAST_CLOSED, which
 * KeyHandler reads for its reopen cooldown.
 */
package ma.shaur.gsscs.client.ui;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.NativeImage;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;

import ma.shaur.gsscs.client.KeyHandler;
import ma.shaur.gsscs.mixin.client.GuiGraphicsInvoker;
import ma.shaur.gsscs.mixin.client.KeyMappingAccessor;
import ma.shaur.gsscs.network.packets.clientbound.ClientNetworkHandler;
import ma.shaur.gsscs.network.packets.serverbound.SpellCastEndPacketPayload;
import ma.shaur.gsscs.network.packets.serverbound.SpellPacketPayload;
import ma.shaur.gsscs.spells.symbols.Recognizer;

import net.minecraft.client.GameNarrator;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;

public class CastScreen extends Screen {
    private static final int SPELL_HEIGHT = 120;
    /**
     * Shared across instances and set in removed; starting at 0 means the first press after launch
     * is never held back by KeyHandler's one-second check.
     */
    private static long LAST_CLOSED = 0L;

    private final int backgroundColor = 0x2F1A1A1A;
    private final int outlineColor = 0x300A0A0A;

    /**
     * Bounds of the drawing area in GUI coordinates, recomputed by init from the screen size.
     */
    private int y = 0;
    private int x = 0;
    private int yMax = 0;
    private int xMax = 0;

    private DynamicTexture spell;

    private ArrayList<Recognizer.Point> points = new ArrayList<Recognizer.Point>();
    /**
     * Stroke id counter, incremented once per drag event, so every recorded segment gets its own
     * id; starting at -1 makes the first id 0.
     */
    private int lastStoke = -1;


    public CastScreen() {
        super(GameNarrator.NO_TITLE);
    }

    public static long getLastClosed() {
        return LAST_CLOSED;
    }

    @Override
    protected void init() {
        // One twentieth of the screen is left as margin on each side: a 400x300 screen gives x=20,
        // y=15, xMax=380, yMax=285.
        y = super.height / 20;
        x = super.width / 20;
        yMax = y * 19;
        xMax = x * 19;

        // The texture is 120 pixels high, with its width scaled to the area's aspect ratio; a
        // 360x180 area gives a 240x120 texture. A resize runs this again, so the old one is freed.
        if (spell != null)
            spell.close();
        spell = new DynamicTexture("spell_input_texture", (int)(SPELL_HEIGHT * ((float)(xMax - x) / (yMax - y))), SPELL_HEIGHT, true);
        spell.upload();
    }

    /**
     * The check reads the key actually bound to the mapping through the accessor, so a rebound key
     * works. The blit is inset one pixel inside the outline from renderBackground. setScreen(null)
     * leads to removed(), which ends the cast.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // The screen stays open only while the cast key is held
        if (InputConstants.isKeyDown(minecraft.getWindow(), ((KeyMappingAccessor) KeyHandler.CAST_KEY).key().getValue()))
            ((GuiGraphicsInvoker) guiGraphics).invokeSubmitBlit(RenderPipelines.GUI_TEXTURED, spell.getTextureView(), x + 1, y + 1, xMax - 1, yMax - 1, 0f, 1f, 0f, 1f, -1);
        else
            minecraft.setScreen(null);

    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        guiGraphics.fill(x, y, xMax, yMax, backgroundColor);
        guiGraphics.submitOutline(x, y, xMax - x, yMax - y, outlineColor);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent mouseButtonEvent, double dragX, double dragY) {
        // Only the previous position must lie inside the area; the current one may be outside,
        // giving relative values beyond 0..1 for DrawingUtil.line to handle.
        if (mouseButtonEvent.button() == 0 && mouseButtonEvent.x() - dragX >= x && mouseButtonEvent.x() - dragX< xMax && mouseButtonEvent.y() - dragY >= y && mouseButtonEvent.y() - dragY < yMax) {
            // The area minus its one-pixel border maps to 0..1: with x=20 and xMax=380 the width
            // is 358, so a mouse at x=200 gives (200-21)/358 = 0.5, which is pixel 120 on a
            // 240-wide texture.
            float width = (xMax - x) - 2;
            float height = (yMax - y) - 2;
            float xRel = (float)(mouseButtonEvent.x() - x -1) / width;
            float yRel = (float)(mouseButtonEvent.y() - y -1) / height;
            float xPrevRel = (float)(mouseButtonEvent.x() - dragX - x -1) / width;
            float yPrevRel = (float)(mouseButtonEvent.y() - dragY - y -1) / height;

            int tWidth = spell.getPixels().getWidth();
            int tHeight = spell.getPixels().getHeight();

            int x0 = (int)(xPrevRel * tWidth);
            int x1 = (int)(xRel * tWidth);
            int y0 = (int)(yPrevRel * tHeight);
            int y1 = (int)(yRel * tHeight);

            // Each drag event adds one start/end pair, so the list always has even length;
            // recongised reads point arrays two at a time.
            points.add(new Recognizer.Point(x0, y0, ++lastStoke));
            points.add(new Recognizer.Point(x1, y1, lastStoke));

            // When the line can't be drawn, the texture isn't re-uploaded and the server gets a
            // cast-end payload with false, while the screen stays open.
            if (!DrawingUtil.line(spell.getPixels(), x0, y0, x1, y1, 0xFF0000FF)) {
                NetworkManager.sendToServer(new SpellCastEndPacketPayload(false));
            } else {
                spell.upload();
            }

            return true;
        }
        return super.mouseDragged(mouseButtonEvent, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent mouseButtonEvent) {
        if (mouseButtonEvent.button() == 0) {
            // The whole list is sent on every release; it only shrinks through recongised or a
            // right release, so earlier unmatched strokes are sent again.
            ClientNetworkHandler.sendPoints(new SpellPacketPayload(points.toArray(Recognizer.Point[]::new)));
        } else if (mouseButtonEvent.button() == 1) {
            clearUnrecongised();
        }
        return super.mouseReleased(mouseButtonEvent);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the player draws.
        return false;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
        // Keys are neither handled nor passed to super, so Escape and other screen keys do nothing
        // here; releasing the cast key closes the screen through render.
        return false;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public void removed() {
        super.removed();
        if (spell != null)
            spell.close();
        // Pending point sends are dropped, the server is told the cast ended with true, and the
        // close time feeds KeyHandler's cooldown.
        ClientNetworkHandler.clearQueue();
        NetworkManager.sendToServer(new SpellCastEndPacketPayload(true));
        LAST_CLOSED = System.currentTimeMillis();
    }

    /**
     * Takes matched points as start/end pairs in texture pixels, so an odd-length array would
     * index past its end. It redraws them in the recognised colour and empties the list so later
     * sends hold only new strokes.
     */
    public void recongised(Recognizer.Point[] points) {
        this.points = new ArrayList<>();
        NativeImage pixels = spell.getPixels();
        for (int i = 0; i < points.length; i += 2) {
            DrawingUtil.line(pixels, (int)points[i].getX(), (int)points[i].getY(), (int)points[i + 1].getX(), (int)points[i + 1].getY(), 0xFF000000, true);
        }
        spell.upload();
    }

    // Erases the strokes that were not recognised yet
    private void clearUnrecongised() {
        ClientNetworkHandler.clearQueue();
        points = new ArrayList<>();
        NativeImage pixels = spell.getPixels();
        for (int x = 0; x < pixels.getWidth(); x++) {
            for (int y = 0; y < pixels.getHeight(); y++) {
                // Only pixels exactly equal to this value become transparent; recognised strokes,
                // drawn in another colour, stay.
                if (pixels.getPixel(x, y) == 0xFFFF0000)
                    pixels.setPixelABGR(x, y, 0);
            }
        }
        spell.upload();
    }
}
