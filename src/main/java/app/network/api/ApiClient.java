package app.network.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.core.AppSettings;
import k.g.c.j;

import v.o.c.f;
import v.o.c.g;

import w.a0_2;

import z.c;
import z.d0;
import z.e;
import z.h0;
import z.i;
import z.m;
import z.z_2;

public final class ApiClient
{
    /**
     * Holds the client from the latest createService call; each call replaces it.
     */
    public static h0 retrofit;

    public static final ServiceFactory serviceFactory = new ServiceFactory(null);

    public static final class ServiceFactory {
        public ServiceFactory(f marker) {
        }

        // Builds the client and keeps it in retrofit; bit 0 of mask selects the default base URL
        public static h0 createService(ServiceFactory factory, String url, int mask) {
            String baseUrl;
            // With bit 0 set the url argument is ignored and may be null; with it clear, a null
            // url ends in an exception.
            if ((mask & 1) != 0) {
                AppSettings settings = AppSettings.INSTANCE;
                baseUrl = "https://downloader.example/748512547896/78128525TIK/";
            } else {
                baseUrl = url;
            }
            if (baseUrl != null) {
                // timeouts of 1 minute, 30 seconds and 15 seconds
                a0_2.a builder = new a0_2.a();
                builder.r_2 = w.m0.b.d("timeout", 1L, TimeUnit.MINUTES);
                builder.s = w.m0.b.d("timeout", 30L, TimeUnit.SECONDS);
                builder.t = w.m0.b.d("timeout", 15L, TimeUnit.SECONDS);
                a0_2 okHttpClient = new a0_2(builder);

                h0.b builder2 = new h0.b();
                builder2.b(baseUrl);
                j gson = new j();
                builder2.a(new z.m0.a.a(gson));
                builder2.e(okHttpClient);

                // assemble the client from the builder's settings, filling in defaults
                if (builder2.c == null) {
                    throw new IllegalStateException("Base URL required.");
                }
                w.f.a configuredCallFactory = builder2.b;
                w.f.a callFactory = configuredCallFactory == null ? new a0_2(new a0_2.a()) : configuredCallFactory;
                Executor executor = builder2.a.a();
                // The builder's own call adapter factories stay first; then come i.a and m when
                // platform.a is true, otherwise m alone.
                ArrayList callAdapterFactories = new ArrayList<>(builder2.e);
                d0 platform = builder2.a;
                m defaultCallAdapterFactory = new m(executor);
                callAdapterFactories.addAll(platform.a ? Arrays.asList(new e.a[]{i.a, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));
                // Capacity matches what is added below: the builder's converters, plus c, plus one
                // more when platform.a is true. Example: one converter added above and platform.a
                // true gives 3.
                ArrayList converterFactories = new ArrayList<>(builder2.d.size() + 1 + (builder2.a.a ? 1 : 0));
                // c always comes first, ahead of the converter added with gson.
                converterFactories.add(new c());
                converterFactories.addAll(builder2.d);
                converterFactories.addAll(builder2.a.a ? Collections.singletonList(z_2.a) : Collections.emptyList());
                // Both lists are wrapped as unmodifiable, so no factories can be added once the
                // client is built.
                return ApiClient.retrofit = new h0(callFactory, builder2.c, Collections.unmodifiableList(converterFactories),
                        Collections.unmodifiableList(callAdapterFactories), executor, false);

            } else {
                g.f("baseUrl");
                throw null;
            }
        }
    }
}
