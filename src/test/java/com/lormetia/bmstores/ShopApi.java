package com.lormetia.bmstores;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.network.request.LoginRequest;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import shopapi.ShopApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop API stand-in for each test and points the app at it; waits for posted values.
 */
public class ShopApi extends ExternalResource {
    public static final String EMAIL = "shopper@example.com";
    public static final String PASSWORD = "Secret123";

    public ShopApiServer server;

    @Override
    protected void before() throws IOException {
        server = ShopApiServer.start(0, "stubs/api-server/shop-data.json");
        AppComponent.Companion.getInstance().getHelper().setBaseUrl(server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        AppComponent.Companion.getInstance().getSessionStore().close();
    }

    /** Signs the shopper in, as the login screen does. */
    public void logIn() {
        AppComponent component = AppComponent.Companion.getInstance();
        component.getHelper().setSession(component.getAccountApi().login(new LoginRequest(EMAIL, PASSWORD)));
    }

    /** Runs the main looper until the value is set or posted, and returns it. */
    public static <T> T await(LiveData<T> data) {
        Object[] value = new Object[1];
        boolean[] set = new boolean[1];
        data.observeForever(v -> {
            value[0] = v;
            set[0] = true;
        });
        waitFor(() -> set[0]);
        @SuppressWarnings("unchecked") T result = (T) value[0];
        return result;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
