package app.net;

import com.google.gson.Gson;
import com.dorvono.peppersdk.model.error.RestError;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Convert a retrofit response to a RestError
 */
public class RestErrorMapper {
  /**
   * Gson instances are thread-safe, so one static instance is shared.
   */
  public static final Gson gson = new Gson();

  public static RestError toRestError(Response<?> errorResponse) {
    return parseRestError(errorResponse, RestError.class);
  }

  public static RestError parseRestError(Response<?> errorResponse,
    Class<? extends RestError> errorType) {
    RestError restError;
    // Any failure falls back to the HTTP status and message. This includes Gson returning null for
    // an empty body and setCode then throwing.
    try {
      restError = gson.fromJson(errorResponse.errorBody().string(), errorType);
      // The HTTP status overrides any code parsed from the JSON.
      restError.setCode(errorResponse.code());
    }
    catch (Exception ignored) {
      restError = new RestError(errorResponse.code(), errorResponse.message());
    }
    return restError;
  }

  public static Throwable unwrapRestError(Throwable throwable) {
    // If the api call returns an error, this will get the HttpException's response and convert it
    // to the RestError type.
    if (throwable instanceof HttpException) {
      HttpException httpException = (HttpException) throwable;
        throwable = toRestError(httpException.response());
    }
    // Throwables other than HttpException are returned unchanged.
    return throwable;
  }
}
