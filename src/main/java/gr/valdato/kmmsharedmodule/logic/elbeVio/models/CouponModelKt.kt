package gr.valdato.kmmsharedmodule.logic.elbeVio.models

// True when the first reported coupon error carries the monthly limit code.
fun CouponModel.hasReachedTheMonthlyLimit(): Boolean = this.errors?.isNotEmpty() == true && this.errors?.get(0)?.code == "LIMIT0012"
