/*
 * Redeems a voucher. The leading-slash path resolves from the host root and ignores any path
 * segment in the base URL.
 */
package app.api;

import com.dorvono.peppersdk.model.vouchers.RedeemVoucherRequest;
import com.dorvono.peppersdk.model.vouchers.VouchersResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VoucherApi {
    @POST("/vouchers/redemption")
    Single<VouchersResponse> redeemVoucher(@Body RedeemVoucherRequest redeemVoucherRequest);
}
