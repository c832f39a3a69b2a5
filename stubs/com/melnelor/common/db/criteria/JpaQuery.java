// Stand-in for the maker's common library, which cannot be had: only what this project calls.
package com.melnelor.common.db.criteria;

import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.StringUtil;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Operation;
import com.querydsl.core.types.Ops;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.jpa.impl.JPADeleteClause;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Fluent QueryDSL query whose rows can be read as they are selected or copied into another class.
 */
public class JpaQuery<T> {

    private final JPAQuery<T> query;

    private final Expression<?>[] selected;

    private JpaQuery(JPAQuery<T> query, Expression<?>... selected) {
        this.query = query;
        this.selected = selected;
    }

    public static <T> JpaQuery<T> select(EntityManager em, Expression<T> expression) {
        return new JpaQuery<>(new JPAQuery<>(em).select(expression), expression);
    }

    /**
     * Rows of several expressions: when copied, an entity gives its properties and an aliased
     * value is set on the property of its alias's name.
     */
    public static JpaQuery<Tuple> select(EntityManager em, Expression<?>... expressions) {
        return new JpaQuery<>(new JPAQuery<>(em).select(expressions), expressions);
    }

    public static JPADeleteClause delete(EntityManager em, EntityPath<?> entity) {
        return new JPADeleteClause(em, entity);
    }

    public JpaQuery<T> from(EntityPath<?>... sources) {
        query.from(sources);
        return this;
    }

    public JpaQuery<T> where(Predicate predicate) {
        query.where(predicate);
        return this;
    }

    /**
     * Keeps the rows where any of the paths contains the filter's keyword, if it has one.
     */
    public JpaQuery<T> where(QueryFilter filter, StringPath... paths) {
        String keyword = filter.getKeyword();
        if (!StringUtil.isEmpty(keyword)) {
            query.where(ExpressionUtils.anyOf(Arrays.stream(paths).map(path -> path.contains(keyword)).toArray(Predicate[]::new)));
        }
        return this;
    }

    public JpaQuery<T> orderBy(OrderSpecifier<?>... orders) {
        query.orderBy(orders);
        return this;
    }

    public JpaQuery<T> distinct() {
        query.distinct();
        return this;
    }

    public JpaQuery<T> page(QueryFilter filter) {
        Integer size = filter.getPageSize();
        if (size != null && size > 0) {
            int page = filter.getPage() == null || filter.getPage() < 1 ? 1 : filter.getPage();
            query.offset((long) (page - 1) * size).limit(size);
        }
        return this;
    }

    public T first() {
        return query.fetchFirst();
    }

    public <R> R first(Class<R> type) {
        return convert(type, first());
    }

    public List<T> toList() {
        return query.fetch();
    }

    public <R> List<R> toList(Class<R> type) {
        return toList().stream().map(row -> convert(type, row)).collect(Collectors.toList());
    }

    /**
     * @return the number of all matches, whatever the page, and the page's rows copied into the type
     */
    public <R> QueryResult<R> toQueryResult(Class<R> type) {
        QueryResult<R> result = new QueryResult<>();
        result.setTotal(query.fetchCount());
        result.setRows(toList(type));
        return result;
    }

    private <R> R convert(Class<R> type, Object row) {
        if (!(row instanceof Tuple)) {
            return type.isInstance(row) ? type.cast(row) : ParseUtil.parseValue(type, row);
        }
        R target = BeanUtils.instantiateClass(type);
        BeanWrapper properties = PropertyAccessorFactory.forBeanPropertyAccess(target);
        Object[] values = ((Tuple) row).toArray();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i] instanceof Operation && ((Operation<?>) selected[i]).getOperator() == Ops.ALIAS) {
                properties.setPropertyValue(((Operation<?>) selected[i]).getArg(1).toString(), values[i]);
            } else if (values[i] != null) {
                BeanUtils.copyProperties(values[i], target);
            }
        }
        return target;
    }
}
