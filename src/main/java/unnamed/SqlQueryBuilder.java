/*
 * Builds parameterized SELECT statements. Setters turn where-field names, column arrays and a
 * limit into clause strings, and toSql joins them in WHERE, GROUP BY, ORDER BY, LIMIT order. The
 * source is either a table name or a nested builder, and each setter clears the other. A nested
 * builder renders recursively and is wrapped in parentheses.
 */
package unnamed;

import android.text.TextUtils;

/**
 * <pre>
 * desc   : sql语句建造者
 * </pre>
 */
public class SqlQueryBuilder {
    public String tableName; //对应sql的主要查询表名 SELECT * FROM $tableName。有该标识则无需 sub query
    public String whereSql; //查询Sql ,  where A = ?  参数需要非空
    public String groupBySql; //分组sql,参数需要非空

    public String orderBySql; //排序语句,参数需要非空

    public String limitSql; //limit 语句，参数用0或者<0 则去掉limit 语句
    /**
     * Used by toSql only when tableName is empty.
     */
    public SqlQueryBuilder subQuery; // 子查询,  SELECT * FROM ...



    public SqlQueryBuilder setTableName(String tableName) {
        this.tableName = tableName;
        this.subQuery = null;
        return this;
    }

    public SqlQueryBuilder setLimit(int limit) {

        this.limitSql = getLimitSql(limit);
        return this;
    }

    public SqlQueryBuilder setOrderBy(TableColumn[] columnInfos) {
        this.orderBySql = getOrderBySql(columnInfos);
        return this;
    }

    public SqlQueryBuilder setGroupBy(TableColumn[] columnInfos) {
        this.groupBySql = getGroupBySql(columnInfos);
        return this;
    }

    public SqlQueryBuilder setWhere(String[] whereParams) {
        this.whereSql = getWhereSql(whereParams);
        return this;
    }

    public SqlQueryBuilder setSubQuery(SqlQueryBuilder subQueryBuilder) {
        this.subQuery = subQueryBuilder;
        this.tableName = null;
        return this;
    }

    /**
     * With table "t", where "WHERE ( a=? )" and limit "LIMIT 10", the result is "SELECT * FROM t
     * WHERE ( a=? ) LIMIT 10". An empty table with no sub query yields "".
     */
    public String toSql() {
        String tableSql = this.tableName;
        if (TextUtils.isEmpty(tableName) && subQuery != null) {
            tableSql = subQuery.toSql();
        }
        return getSelectSql(tableSql, whereSql, groupBySql, orderBySql, limitSql);
    }


    //***************************************************** 组装SQL的工具 <start> *****************************************************/


    /**
     * 限制部分 LIMIT 只识别正数，<=0 则不加 LIMIT
     */
    public static String getLimitSql(int limit) {
        if (limit <= 0) {
            return "";
        }
        return "LIMIT " + limit;
    }


    /**
     * where 条件化
     * WHERE ( field1=? AND field2=? )
     */
    public static String getWhereSql(String[] whereParams) {
        if (whereParams == null || whereParams.length == 0) {
            return "";
        }

        StringBuilder str = new StringBuilder();
        str.append("WHERE ( ");
        // For {"a","b"} this builds "WHERE ( a=? AND b=? )". A null or empty name throws instead
        // of emitting a broken clause.
        for (int i = 0; i < whereParams.length; i++) {
            String param = whereParams[i];
            if (TextUtils.isEmpty(param)) {
                throw new IllegalArgumentException("getWhereSql 参数异常");
            }
            str.append(param).append("=?");
            if (i < whereParams.length - 1/*下标*/) {
                str.append(" AND ");
            }

        }
        str.append(" )");
        return str.toString();
    }

    /**
     * GROUP BY x,y,z
     */
    public static String getGroupBySql(TableColumn[] id) {
        // A null or empty array gives "", which getSelectSql then skips; a null or invalid column
        // throws. Columns a and b give "GROUP BY a,b".
        if ((id == null) || (id.length == 0)) {
            return "";
        }

        StringBuilder str = new StringBuilder();
        str.append("GROUP BY ");

        int len = id.length;
        for (int i = 0; i < len; i++) {
            TableColumn p = id[i];
            if (p == null || !p.isValid()) {
                throw new IllegalArgumentException("getSelectSqlForGroup 获取分组参数时发生异常");
            }
            str.append(p.name);
            if (i < len - 1) {
                str.append(",");
            }
        }
        return str.toString();
    }



    /**
     * ORDER BY  x,y,z
     */
    public static String getOrderBySql(TableColumn[] orderParams) {
        // Columns are joined with commas and no sort direction is added, e.g. "ORDER BY a,b".
        if ((orderParams == null) || (orderParams.length == 0)) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        str.append("ORDER BY ");
        int len = orderParams.length;
        for (int i = 0; i < len; i++) {
            TableColumn p = orderParams[i];
            if (p == null || !p.isValid()) {
                throw new IllegalArgumentException("getOrderBySql 参数异常");
            }
            str.append(p.name);
            if (i < len - 1) {
                str.append(",");
            }
        }
        return str.toString();
    }
    /**
     * 获取SELECT SQL ，可自定义Table
     *
     * @param tableName sql tableName 如果 包含select 都视为 查询语句 会在tableName 外面衬上一个括号
     * @param where   where 语句
     * @param limit   为空则不加 limit 语句
     * @return 带参SQL
     */
    public static String getSelectSql(String tableName, String where, String groupBy, String orderBy, String limit) {

        if (TextUtils.isEmpty(tableName)) {
            return "";
        }
        final StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("SELECT * FROM ");
        // Any table string that contains SELECT in any letter case is treated as a sub query. For
        // example, "SELECT * FROM t" becomes "SELECT * FROM  ( SELECT * FROM t )", with a double
        // space from the two appends.
        boolean isSubQuery = tableName.toUpperCase().contains("SELECT");
        if (isSubQuery) {
            sqlBuilder.append(" ( ");
        }
        sqlBuilder.append(tableName);

        if (isSubQuery) {
            sqlBuilder.append(" )");
        }
        // Null or empty clauses are skipped, so unset builder fields leave no stray spaces.
        if (!TextUtils.isEmpty(where)) {
            sqlBuilder.append(" ").append(where);
        }

        if (!TextUtils.isEmpty(groupBy)) {
            sqlBuilder.append(" ").append(groupBy);
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sqlBuilder.append(" ").append(orderBy);
        }


        if (!TextUtils.isEmpty(limit)) {
            sqlBuilder.append(" ").append(limit);
        }
        return sqlBuilder.toString();

    }

    //***************************************************** 组装SQL的工具 <end> *****************************************************/
}
