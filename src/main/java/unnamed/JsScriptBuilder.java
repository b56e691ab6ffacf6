/*
 * Builds a javascript: URL that installs a NativeBridge object in the page, runs the page script,
 * loads the module script and then marks the module's page parser as loaded.
 */
package unnamed;

/**
 * 构建注入到网页的JS交互脚本
 */
public class JsScriptBuilder {
    /**
     * 构建Js调用桥脚本
     */
    public static String buildBridgeScript(String javascriptCode, String moduleName, String pageName) {
        // NativeBridge talks to native code by briefly adding an iframe whose src uses a
        // js2native-call, js2native-callback or js2native-occur-error scheme, with args and
        // results sent URL-encoded as JSON. Callback ids start at 1 and count up, with 0 meaning
        // no callback, and a callback is deleted after its first result.
        String crossPlatScript= "var NativeBridge={callbacksCount:1,callbacks:{},api:{},call:function(functionName,args,callback){var hasCallback=callback&&typeof callback===\"function\";var callbackId=hasCallback?NativeBridge.callbacksCount++:0;if(hasCallback)NativeBridge.callbacks[callbackId]={\"func\":callback,\"shouldRemoveOnComplete\":true};var iframe=document.createElement(\"IFRAME\");iframe.setAttribute(\"src\",\"js2native-call:\"+functionName+\":\"+callbackId+\":\"+encodeURIComponent(JSON.stringify(args)));document.documentElement.appendChild(iframe);iframe.parentNode.removeChild(iframe);iframe=null},resultForCallback:function(callbackId,resultDict){try{var callback=NativeBridge.callbacks[callbackId];if(!callback)return;callback.func.apply(null,[resultDict]);if(callback.shouldRemoveOnComplete){delete NativeBridge.callbacks[callbackId]}}catch(e){alert(e)}},registerFunction:function(exportFunction){if(typeof exportFunction=='function'){var apiName=exportFunction.name;NativeBridge.api[apiName]=function(){var callback=arguments[0];var args=Array.prototype.slice.call(arguments,1);try{var resultDict={};resultDict=exportFunction.apply(null,args);NativeBridge.sendResult(callback,resultDict)}catch(e){NativeBridge.occurError(2,'执行当前方法时出错',apiName,args)}}}},sendResult:function(callbackId,resultDict){var iframe=document.createElement(\"IFRAME\");iframe.setAttribute(\"src\",\"js2native-callback:\"+callbackId+\":\"+encodeURIComponent(JSON.stringify(resultDict)));document.documentElement.appendChild(iframe);iframe.parentNode.removeChild(iframe);iframe=null},occurError:function(code,message,functionName,args){var iframe=document.createElement(\"IFRAME\");iframe.setAttribute(\"src\",\"js2native-occur-error:\"+code+\":\"+encodeURIComponent(message)+\":\"+functionName+\":\"+encodeURIComponent(JSON.stringify(args)));document.documentElement.appendChild(iframe);iframe.parentNode.removeChild(iframe);iframe=null}};";
        // javascriptCode is inserted raw as the argument of excutePageJS, so it must already be a
        // valid JavaScript expression.
        String javaScript = "excutePageJS("+javascriptCode+");"+SiteUrlProvider.getModuleScript(moduleName)+";"+buildParserName(moduleName, pageName)+"=1;";
        return "javascript:"+crossPlatScript+javaScript;
    }

    /**
     * For module "loan" and page "home" this gives "loan_home_parser", the global that the script
     * sets to 1 at its end.
     */
    public static String buildParserName(String moduleName, String pageName) {
        return moduleName+"_"+pageName+"_parser";
    }
}
