package app.network.api;

import java.util.Map;

import k.g.c.r;

import z.d;
import z.n0.k_2;
import z.n0.q;

public interface InfoApi {

    // Calls getInfoApi.php with the given parameters
    @k_2("getInfoApi.php")
    d<r> getInfo(@q Map<String, String> params);
}
