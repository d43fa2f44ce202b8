/*
 * Keeps a single instance, created when getInstance first loads InstanceHolder, that builds an
 * IWXAPI from the app context and the static appId, and can request an access token in exchange
 * for an authorization code. appId is read when that instance is built, so it needs setting before
 * the first getInstance call.
 */
package com.melnovio.cleaner.wechat;

import com.lzy.okgo.request.GetRequest;
import com.zentetec.common.wx.response.AccessTokenResponse;
import com.melnovio.cleaner.callback.ResponseCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.OkGo;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.permission.SpHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatAuth {
	public static String appId;
	public static String appSecret;

	public IWXAPI api;

	public static class InstanceHolder {
		public final static WechatAuth instance = new WechatAuth();

		public static WechatAuth getInstance() {
			return instance;
		}
	}

	public static WechatAuth getInstance() {
		return InstanceHolder.getInstance();
	}

	public IWXAPI getApi() {
		return api;
	}

	public WechatAuth() {
		super();
		api = WXAPIFactory.createWXAPI(AppContext.getContext(), appId);
	}

	/**
	 * The state argument is not included in the request. The address is the setting
	 * "wechat_token_url" (SpHelper global), else WeChat's own.
	 */
	public void requestAccessToken(String code, String state) {
		// The request is sent through OkGo as a GET with appid, secret, code and a fixed
		// grant_type as parameters, and its reply is typed as AccessTokenResponse.
		GetRequest getRequest = OkGo.get(SpHelper.getGlobal().getStringOr("wechat_token_url", "https://api.weixin.qq.com/sns/oauth2/access_token"))
				.params("appid", appId).params("secret", appSecret).params("code", code)
				.params("grant_type", "authorization_code");
		getRequest.execute(new ResponseCallback<AccessTokenResponse>() {
			@Override
			public void onSuccess(Response<AccessTokenResponse> result) {
			}

			@Override
			public void onError(Response<AccessTokenResponse> result) {
				super.onError(result);
			}
		});
	}

}
