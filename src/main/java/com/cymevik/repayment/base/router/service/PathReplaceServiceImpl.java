/*
 * Rewrites each hierarchical router URI before it is resolved, in a fixed pipeline inside forUri.
 * First, single-segment paths gain the "/app" group. Next, known legacy "/app" paths are mapped to
 * current pages or given default query parameters. Last, paths CompatRouter recognises as
 * user-center or loan paths are moved into those groups with a matching authority. Each step works
 * on the previous step's output, and string paths are returned unchanged.
 */
package com.cymevik.repayment.base.router.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

import unnamed.CompatRouter;
import unnamed.RouteConstants;
import unnamed.RouterServiceManager;
import unnamed.SsjAccountHelper;
import unnamed.StringUtils;
import unnamed.TLogger;
import unnamed.UrlConfig2;

/**
 * PathReplaceService 接口实现类，默认实现类
 * 根据输入来判断使用走旧版还是新版页面跳转逻辑<br/>
 */
@Route(path = "/sdk/service/pathReplace")
public class PathReplaceServiceImpl implements PathReplaceService {

    /**
     * Predicate on a URI path that convertGroup uses to decide whether the path belongs to a
     * group.
     */
    public interface PathConvertChecker {

        boolean matches(String path);
    }

    private static final String TAG = "PathReplaceServiceImpl";

    /**
     * Each checker delegates to CompatRouter and serves one convertGroup call in forUri: this one
     * for "/usercenter", the next for "/loan".
     */
    private final PathConvertChecker mUserCenterConvertChecker = CompatRouter::isUserCenterPath;

    private final PathConvertChecker mLoanConvertChecker = CompatRouter::isLoanPath;

    /**
     * 添加App分组
     *
     * @param originUri
     * @return
     */
    private Uri addAppGroupPath(Uri originUri) {
        Uri dstUri = originUri;
        try {
            // Only single-segment paths qualify. "/main" has its last '/' at index 0 and becomes
            // "/app/main", while "/app/main" has it at index 4 and is left alone.
            if (CompatRouter.shouldAddAppGroup(originUri) && originUri.getPath().lastIndexOf('/') == 0) {
                String newPath = "/" + "app" + originUri.getPath();
                Uri.Builder pathReplaceBuilder = originUri.buildUpon();
                // The authority becomes "app" only when it equals RouteConstants.DEFAULT_HOST,
                // ignoring case. Any other authority is kept.
                if (RouteConstants.DEFAULT_HOST.equalsIgnoreCase(originUri.getAuthority())) {
                    pathReplaceBuilder.authority("app");
                }
                dstUri = pathReplaceBuilder.path(newPath).build();
                TLogger.logDebug(TAG, "AddAppGroupPath uri: " + StringUtils.toSafeString(dstUri));
            }
        } catch (NoRouteFoundException e) {
            // If CompatRouter throws NoRouteFoundException, the error is logged and the URI is
            // returned as it came in.
            TLogger.logErrorThrowable("其他", "base", TAG, e);
        }

        return dstUri;
    }

    /**
     * Convert existed holder path to new dest path
     *
     * @param originUri origin path before convert
     * @return converted {@link Uri}. If not convert,
     * it will return origin uri
     */
    private Uri convertToDest(Uri originUri) {
        // targetUri starts as the input, so unmatched paths fall through unchanged. Every rewrite
        // builds on a builder that keeps the original scheme, authority and query.
        Uri targetUri = originUri;
        Uri.Builder pathReplaceBuilder = originUri.buildUpon();
        boolean shouldLog = true;
        // A URI without a path makes this string switch throw NullPointerException. forUri catches
        // it and returns the URI as it stood before this step.
        switch (originUri.getPath()) {
            case "/app/activity":
                // With no "url" parameter, the route falls back to "/app/main". With one, it goes
                // to "/app/applycard" and keeps the url.
                if (ketUrlIsEmpty(originUri)) {
                    pathReplaceBuilder.path("/app/main");
                } else {
                    pathReplaceBuilder.path("/app/applycard");
                }
                targetUri = pathReplaceBuilder.build();
                break;
            case "/app/activitycenter":
            case "/app/applyForCreditCard":
                pathReplaceBuilder.path("/app/applycard");
                targetUri = pathReplaceBuilder.build();
                break;
            case "/app/myLoan":
                // Logged-out users get the login URI from buildLoginUri, which embeds this URI.
                // The loan URL is added only for logged-in users.
                if (!SsjAccountHelper.isLoggedIn()) {
                    targetUri = buildLoginUri(originUri);
                } else {
                    pathReplaceBuilder.path("/app/applyloan");
                    String url = CompatRouter.getConfig().getMyLoanUrl();
                    pathReplaceBuilder.appendQueryParameter("url", url);
                    targetUri = pathReplaceBuilder.build();
                }
                break;
            case "/app/applycard":
                String rawUrl = originUri.getQueryParameter("url");
                String navInter = originUri.getQueryParameter("p_nav");
                // The url is rebuilt with buildNavUrl only when "p_nav" is non-empty. Without it,
                // the URI stays as it was.
                if (StringUtils.isNotEmpty(navInter)) {
                    String dstUrl = RouterServiceManager.getRouterService().buildNavUrl(rawUrl, navInter);
                    pathReplaceBuilder.appendQueryParameter("url", dstUrl);
                    targetUri = pathReplaceBuilder.build();
                }
                break;
            case "/app/applyloan":
                // A default loan URL from UrlConfig2 is supplied only when url is missing or
                // empty.
                if (StringUtils.isEmpty(originUri.getQueryParameter("url"))) {
                    String loanUrl = UrlConfig2.getInstance().getLoanFrontCommonUrl();
                    pathReplaceBuilder.appendQueryParameter("url", loanUrl);
                    targetUri = pathReplaceBuilder.build();
                }
                break;
            case "/app/annual_fee":
                pathReplaceBuilder.path("/app/annualFee");
                targetUri = pathReplaceBuilder.build();
                break;
            case "/app/memberCenter":
                pathReplaceBuilder.path("/app/applycard");
                String dstUrl = UrlConfig2.getInstance().getContentUrl();
                pathReplaceBuilder.appendQueryParameter("url", dstUrl);
                targetUri = pathReplaceBuilder.build();
                break;
            case "/app/addBillHome":
                pathReplaceBuilder.path("/app/addOrEditLoanRemind");
                targetUri = pathReplaceBuilder.build();
                break;
            case "/app/accountEdit":
                pathReplaceBuilder.path("/app/emptyActivity");
                pathReplaceBuilder.appendQueryParameter("_holderProtocolPath", "/app/accountEdit");
                targetUri = pathReplaceBuilder.build();
                break;
            case "/app/cardDetail":
                pathReplaceBuilder.path("/app/main");
                targetUri = pathReplaceBuilder.build();
                break;
            case "/app/finance":
                if (ketUrlIsEmpty(originUri)) {
                    // Without a url the path is kept and only a warning is logged. targetUri is
                    // still rebuilt, which gives an equal URI.
                    TLogger.logWarn("H5协议", "base", TAG, "Not support finance protocol without url");
                } else {
                    pathReplaceBuilder.path("/app/applycard");
                }
                targetUri = pathReplaceBuilder.build();
                break;
            case "/app/importemail":
                pathReplaceBuilder.path("/app/billImportSdk");
                pathReplaceBuilder.appendQueryParameter("actionName", "/app/importebank");
                pathReplaceBuilder.appendQueryParameter("importMode", "com.cymevik.aRepayment.import.mailMode");
                targetUri = pathReplaceBuilder.build();
                break;
            case "/app/importebank":
                pathReplaceBuilder.path("/app/billImportSdk");
                pathReplaceBuilder.appendQueryParameter("actionName", "/app/importebank");
                // An importMode already on the URI is kept, and only a missing or empty one gets
                // the ebank mode. In contrast, "/app/importemail" always appends the mail mode.
                if (TextUtils.isEmpty(originUri.getQueryParameter("importMode"))) {
                    pathReplaceBuilder.appendQueryParameter("importMode", "com.cymevik.aRepayment.import.ebankMode");
                }
                targetUri = pathReplaceBuilder.build();
                break;
            case "/app/importCardGuide":
                pathReplaceBuilder.path("/app/billImportSdk");
                pathReplaceBuilder.appendQueryParameter("actionName", "/app/importCardGuide");
                targetUri = pathReplaceBuilder.build();
                break;
            case "/app/pageDirect":
                targetUri = rebuildPageDirectUri(originUri);
                break;
            default:
                // Unmatched paths are not logged. Matched ones are, even when nothing changed,
                // such as "/app/applyloan" that already has a url.
                shouldLog = false;
                break;
        }

        if (shouldLog) {
            TLogger.logDebug(TAG, "ConvertToDest uri: " + StringUtils.toSafeString(targetUri));
        }

        return targetUri;
    }

    /**
     * Redirect to the main page unless 'directId' is 2 or 3
     *
     * @param originUri
     * @return
     */
    private Uri rebuildPageDirectUri(Uri originUri) {

        Uri.Builder pathReplaceBuilder = originUri.buildUpon();
        String pageDirectValue = originUri.getQueryParameter("directId");
        // A missing or empty directId keeps the path, and so do "2" and "3". Any other value, such
        // as "1", goes to "/app/main". Query parameters are kept in every case.
        if (StringUtils.isNotEmpty(pageDirectValue)) {
            switch (pageDirectValue) {
                case "2":
                case "3":
                    break;
                default:
                    pathReplaceBuilder.path("/app/main");
                    break;
            }
        }

        return pathReplaceBuilder.build();
    }

    private boolean ketUrlIsEmpty(Uri originUri) {
        // A null URI returns false, which callers treat as a url being present.
        if (originUri != null) {
            return TextUtils.isEmpty(originUri.getQueryParameter("url"));
        }

        return false;
    }

    private Uri buildLoginUri(Uri originUri) {
        // The original scheme and query are kept, while the authority and path become the
        // user-center login page. "_isNeedLogin=true" and the full original URI as "_navDesUri"
        // are then added. LoginInterceptor reads both of these back.
        Uri.Builder builder = originUri.buildUpon();
        builder.authority("usercenter");
        builder.path("/usercenter/userLoginActivity");
        builder.appendQueryParameter("_isNeedLogin",
                String.valueOf(true));
        builder.appendQueryParameter("_navDesUri",
                originUri.toString());

        final Uri loginUri = builder.build();
        TLogger.logDebug(TAG, "Login uri: " + loginUri.toString());
        return loginUri;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public String forString(String path) {
        // String paths are not rewritten; only URI routes go through the pipeline in forUri.
        return path;
    }

    @Override
    public Uri forUri(Uri originUri) {
        TLogger.logDebug(TAG, "origin uri: " + StringUtils.toSafeString(originUri));
        // Null and opaque URIs, such as "tel:1", are returned as given, because path and query
        // access needs a hierarchical URI.
        if (originUri != null && originUri.isHierarchical()) {
            try {
                originUri = addAppGroupPath(originUri);
                originUri = convertToDest(originUri);
                // Group conversion runs after convertToDest, so a path renamed there can still
                // move into the user-center group. The loan check then sees the result of the
                // user-center step.
                originUri = convertGroup(mUserCenterConvertChecker, originUri,
                        "/usercenter");
                originUri = convertGroup(mLoanConvertChecker, originUri,
                        "/loan");
            } catch (Exception e) {
                TLogger.logErrorThrowable("其他", "base", TAG, e);
            }
        }

        return originUri;
    }

    /**
     * Convert path to dest
     *
     * @param originUri
     * @param groupName "/usercenter" for user center
     *                  "/loan" for loan
     * @return
     */
    private Uri convertGroup(@NonNull PathConvertChecker convertChecker, Uri originUri, String groupName) {
        boolean shouldLog = true;
        Uri targetUri = originUri;
        Uri.Builder pathReplaceBuilder = originUri.buildUpon();
        String path = originUri.getPath();
        // Index of the last '/'. Only the final segment survives, so "/app/login" matched by the
        // user-center checker becomes "/usercenter/login".
        int firstInDex = path.lastIndexOf('/');
        // A path ending in '/' has no final segment and is left as it is, though it is still
        // logged.
        if ((firstInDex + 1) < path.length()) {
            if (convertChecker.matches(originUri.getPath())) {
                pathReplaceBuilder.path(groupName + "/" + path.substring(firstInDex + 1));
                // The authority is the group name without its leading slash, so "/loan" gives
                // "loan".
                pathReplaceBuilder.authority(groupName.substring(1));
                targetUri = pathReplaceBuilder.build();
            } else {
                shouldLog = false;
            }
        }

        if (shouldLog) {
            TLogger.logDebug(TAG, "convertGroup uri: " + StringUtils.toSafeString(targetUri));
        }

        return targetUri;
    }
}
