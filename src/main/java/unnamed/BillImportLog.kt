package unnamed

/**
 * The bill-import module's log under the names its pages use: the same log as ImportLogger.
 */
typealias BillImportLog = ImportLogger

typealias BillImportLogger = ImportLogger
