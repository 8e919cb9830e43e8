/*
 * Supplies string ids: an id already set on the entity is kept, otherwise Hibernate's hex UUID
 * generator makes one.
 */
package com.ralvalor.pams.common.basedao;

import java.io.Serializable;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.UUIDHexGenerator;

/**
 * 字符串主键：已设置的id保留，未设置时生成32位UUID
 */
public class UuidGenerator extends UUIDHexGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object object) {
		// Reads the identifier currently on the object through its persister. A preassigned id
		// therefore survives save.
		Serializable id = session.getEntityPersister(null, object).getIdentifier(object, session);
		return id != null ? id : super.generate(session, object);
	}
}
