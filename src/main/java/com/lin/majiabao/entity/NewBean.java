/*
 * Shape of a news answer at three levels: the top object holds result, result holds the list data,
 * and each DataBean is one article. An article has a title, date, author, up to three thumbnail
 * urls and its own url. The snake_case field names follow the keys of the answer.
 */
package com.lin.majiabao.entity;

import java.util.List;

/**
 * The news answer: result.data holds the items.
 */
public class NewBean {

    public ResultBean result;

    public ResultBean getResult() {
        return this.result;
    }

    public static class ResultBean {

        /**
         * null until set; getData returns this same list, not a copy.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return this.data;
        }

        public static class DataBean {

            public String title;
            public String date;
            public String author_name;
            /**
             * The three thumbnails s, s02 and s03 are each one image url or null.
             */
            public String thumbnail_pic_s;
            public String thumbnail_pic_s02;
            public String thumbnail_pic_s03;
            public String url;

            public String getAuthor_name() {
                return this.author_name;
            }

            public String getDate() {
                return this.date;
            }

            public String getThumbnail_pic_s() {
                return this.thumbnail_pic_s;
            }

            public String getThumbnail_pic_s02() {
                return this.thumbnail_pic_s02;
            }

            public String getThumbnail_pic_s03() {
                return this.thumbnail_pic_s03;
            }

            public String getTitle() {
                return this.title;
            }

            public String getUrl() {
                return this.url;
            }
        }
    }
}
