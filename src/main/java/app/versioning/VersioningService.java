package app.versioning;

import app.pepper.events.menu.VersionRequirement;

import io.reactivex.x;

import r.a0.f_2;
import r.a0.s_2;

public interface VersioningService {
  /**
   * The placeholder must match the "appId" parameter name, so rename both together.
   */
  @f_2("android/{appId}.json")
  x<VersionRequirement> getVersionInfo(@s_2("appId") String appId);
}
