/*
 * The game's base is swapped for a proxy that records openLink arguments before passing each call
 * to the real launcher. The settings panel's ad first shows the default icon, 64 wide, opening the
 * default package. A local HttpServer then serves an ads list naming slot IconAdvert0 with an icon
 * and a new link. Once DynamicAdLoader has taken that slot, the reopened panel must show a
 * 1024-wide sprite that opens the served link.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.ads.DynamicAdLoader;
import com.sytera.frogrun.screens.TitleScreen;
import com.sytera.gdxutils.AVSprite;
import com.sytera.libgdxparts.AndroidActivityBase;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IconAdvertTest {

    /**
     * Written from whichever thread calls openLink and read by the test thread, so it is a
     * copy-on-write list.
     */
    private static final List<String> opened = new CopyOnWriteArrayList<String>();

    @Test
    public void theDefaultIconAdvertShowsUntilServedSlotsReplaceIt() throws Exception {
        FrogGame game = start();
        // Links the game opens are noted on their way to the desktop launcher.
        final AndroidActivityBase launcher = field(game, "base");
        setField(game, "base", Proxy.newProxyInstance(AndroidActivityBase.class.getClassLoader(), new Class[]{AndroidActivityBase.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("openLink"))
                        opened.add((String) args[0]);
                    try {
                        return method.invoke(launcher, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the launcher's own exception, so callers of the proxy do not
                        // get the reflection wrapper instead.
                        throw e.getCause();
                    }
                }));
        TitleScreen title = (TitleScreen) screen();

        // The ad server named in the game is out of reach here: the default slot stays.
        open(title, "settings", "settingsPanel");
        AVSprite ad = field(title, "ad");
        assertEquals(64f, ad.getWidth(), 0);
        tap(ad);
        assertEquals("com.sytera.agr", opened.get(0));
        open(title, "backBtn", "titlePanel");

        // Port 0 picks a free port, which is read back when the ads URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] list = "[{\"slotid\":\"IconAdvert0\",\"imgurl\":\"icon.png\",\"adurl\":\"com.example.other\"}]".getBytes("UTF-8");
        // The icon served is the game's own hud.png bytes.
        byte[] image = Files.readAllBytes(Paths.get("src/main/assets/data/graphics/png/hud.png"));
        server.createContext("/ads.json", exchange -> {
            exchange.sendResponseHeaders(200, list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        });
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        try {
            DynamicAdLoader.loadAds(game, "http://127.0.0.1:" + server.getAddress().getPort() + "/ads.json");
            waitFor("the served slot", () -> "com.example.other".equals(DynamicAdLoader.getSlot("IconAdvert0").adurl), 10);
        } finally {
            // Stopped in finally, so a failed wait does not leave the server running.
            server.stop(0);
        }
        // Reopening the panel leaves its ad field holding the sprite for the served slot.
        open(title, "settings", "settingsPanel");
        AVSprite served = field(title, "ad");
        assertEquals(1024f, served.getWidth(), 0);
        tap(served);
        assertEquals("com.example.other", opened.get(1));
    }
}
