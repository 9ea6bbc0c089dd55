package com.elnono.tenants.tenantname.data.model;

import com.dorvono.peppersdk.model.error.PepperError;

/**
 * The server could not be reached (HTTP 503 or 504); carries the message the user is shown.
 */
public final class ServerConnectionException extends PepperError {

  public ServerConnectionException(String message) {
    super(message);
  }
}
