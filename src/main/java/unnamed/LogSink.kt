package unnamed

interface LogSink{
        fun logDebug(level: String , log: String?)
        fun logWarning(level: String,tag: String,info:String?,t:Throwable?)
        fun logInfo(level: String,tag: String,channel:String,message: String?)
        fun logError(level: String,tag: String,log: String,info:String?,t:Throwable?)
    }
