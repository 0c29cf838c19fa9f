// Stand-in for the IronSource ad SDK (an ad service, not served here).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
