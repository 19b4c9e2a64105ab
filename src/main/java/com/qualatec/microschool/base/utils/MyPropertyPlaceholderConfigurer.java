/*
 * Extends Spring's placeholder configurer so that unresolvable placeholders are always tolerated.
 * When loadBizConfig is "true" at the moment setLocations runs, application.properties and
 * jdbc.properties from the classpath folder properties/<env> are added after the configured
 * locations. The environment name comes from WX_ENV_STR, or is dev when that is unset or empty.
 */
package com.qualatec.microschool.base.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class MyPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer {

	private List<Resource> resources = new ArrayList<Resource>();
	private String loadBizConfig = "true";

	private Resource applicationResource() {
		return new ClassPathResource("properties/" + environmentName() + "/application.properties");
	}

	private Resource jdbcResource() {
		return new ClassPathResource("properties/" + environmentName() + "/jdbc.properties");
	}


	private String environmentName() {
		String envtName = System.getenv("WX_ENV_STR");
		envtName = StringUtils.isEmpty(envtName) ? "dev" : envtName;
		return envtName;
	}
	
	public String getLoadBizConfig() {
		return loadBizConfig;
	}

	@Override
	public void setIgnoreUnresolvablePlaceholders(boolean ignoreUnresolvablePlaceholders) {
		// The argument is ignored; this setter always passes true.
		super.setIgnoreUnresolvablePlaceholders(true);
	}

	public void setLoadBizConfig(String loadBizConfig) {
		this.loadBizConfig = loadBizConfig;
	}

	@Override
	public void setLocations(Resource[] locations) {
		if ("true".equals(this.loadBizConfig)) {
			resources.addAll(Arrays.asList(locations));
			// These are appended last, so under Spring's later-overrides-earlier loading the
			// environment files win over equal keys from the given locations.
			resources.add(applicationResource());
			resources.add(jdbcResource());
			super.setLocations(resources.toArray(new Resource[resources.size()]));
		} else {
			super.setLocations(locations);
		}
	}
}
