/*
 * Stand-in (stubs/sdk) for Google Pay's Wallet entry point (play-services-wallet is not served):
 * gives the PaymentsClient for the chosen environment. See standin.TestPayments: Google Pay answers
 * not ready and unpaid unless a test sets it to pay.
 */
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(options.environment);
    }

    public static final class WalletOptions {
        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            /** 1: production, 3: test */
            private int environment = 1;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
