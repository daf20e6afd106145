package stubserver;

/**
 * The stub API server's starting data: what ApiServer.reset() loads. Regions and schools are trees
 * written one item a line, a child indented under its parent: "id name".
 */
final class Seed {

	/** province, city, district */
	static final String REGIONS = """
			11 北京市
			  1101 北京市
			    110101 东城区
			    110105 朝阳区
			    110108 海淀区
			31 上海市
			  3101 上海市
			    310101 黄浦区
			    310104 徐汇区
			44 广东省
			  4401 广州市
			    440103 荔湾区
			    440106 天河区
			  4403 深圳市
			    440303 罗湖区
			    440304 福田区
			""";

	/** stage with its grades, then the schools of that stage: "id province name" */
	static final String SCHOOLS = """
			junior
			  7 初一
			  8 初二
			  9 初三
			  1001 11 北京市第一中学
			  1002 31 上海市实验中学
			  1003 44 广州市第二中学
			senior
			  10 高一
			  11 高二
			  12 高三
			  2001 11 北京市第四中学
			  2002 31 上海市育才中学
			  2003 44 深圳市高级中学
			""";

	/** classes each grade of a school has */
	static final int CLASSES = 4;

	static final String AGREEMENT = """
			User agreement

			1. You register with your own mobile number and keep your password to yourself.
			2. What you post (moments, problems, homework, comments) must be your own and lawful.
			3. Your profile (nickname, school, grade, area) is shown to your classmates and teachers.
			""";

	/** releases, oldest first: "version notes"; the last is current */
	static final String RELEASES = """
			1.0 First release.
			""";

	/** the start screen's picture: file name, width, height, colour */
	static final String STARTUP_PICTURE = "startup.png";
	static final int STARTUP_WIDTH = 480, STARTUP_HEIGHT = 800, STARTUP_RGB = 0x2E86C1;

	/** first ids handed out */
	static final int FIRST_USER_ID = 10001, FIRST_NEW_USER_ID = 500001;

	private Seed() {
	}
}
