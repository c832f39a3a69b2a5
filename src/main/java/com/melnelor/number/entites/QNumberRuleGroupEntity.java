package com.melnelor.number.entites;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QNumberRuleGroupEntity is a Querydsl query type for NumberRuleGroupEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QNumberRuleGroupEntity extends EntityPathBase<NumberRuleGroupEntity> {

    private static final long serialVersionUID = 1813071689L;

    public static final QNumberRuleGroupEntity numberRuleGroupEntity = new QNumberRuleGroupEntity("numberRuleGroupEntity");

    public final StringPath id = createString("id");

    public final StringPath name = createString("name");

    public final NumberPath<Integer> sortNo = createNumber("sortNo", Integer.class);

    public QNumberRuleGroupEntity(String variable) {
        super(NumberRuleGroupEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QNumberRuleGroupEntity(Path<? extends NumberRuleGroupEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QNumberRuleGroupEntity(PathMetadata metadata) {
        super(NumberRuleGroupEntity.class, metadata);
    }

}
