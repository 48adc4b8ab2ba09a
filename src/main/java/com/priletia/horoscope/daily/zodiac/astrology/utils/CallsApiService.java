/*
 * Declares, for Retrofit, the tarot chat's single call: a POST of a JSON body to chat/completions,
 * relative to the client's base URL, whose reply is parsed as a JSON object.
 */
package com.priletia.horoscope.daily.zodiac.astrology.utils;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's web services.
 */
public final class CallsApiService {

    /** The chat-completions service of the tarot chat. */
    public interface AiService {
        @POST("chat/completions")
        Call<JsonObject> getChatCompletions(@Body JsonObject body);
    }
}
