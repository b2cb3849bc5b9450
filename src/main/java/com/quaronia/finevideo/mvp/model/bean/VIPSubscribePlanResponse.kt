package com.quaronia.finevideo.mvp.model.bean

/** The backend's VIP plan list ("data" of vip/plans), in display order. */
class VIPSubscribePlanResponse : ArrayList<VIPSubscribePlanItem>()
